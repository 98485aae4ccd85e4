/*
 * Koin module that provides a single shared DonostiaService. Retrofit builds it with Gson parsing,
 * using the base URL from the donostia_api_url string resource.
 */
package com.calvovan.core.remote

import com.calvovan.parkingandbici.R
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal val remoteModule = module {
    fun donostiaServiceOf(baseUrl: String): DonostiaService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DonostiaService::class.java)

    // Retrofit rejects a base URL that does not end in "/", so the resource has to end with one.
    single<DonostiaService> { donostiaServiceOf(androidContext().getString(R.string.donostia_api_url)) }
}
