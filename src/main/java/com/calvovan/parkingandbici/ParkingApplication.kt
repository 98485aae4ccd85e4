/*
 * Starts Koin when the process starts, with the local, remote, repository and app modules, so
 * every later get() or viewModel() can be resolved. androidContext has to be set here because
 * remoteModule reads a string resource through it. appModule adds the Firestore-backed cloud
 * manager and the two view models.
 */
package com.calvovan.parkingandbici

import android.app.Application
import com.calvovan.core.local.localModule
import com.calvovan.core.remote.remoteModule
import com.calvovan.core.repository.repositoryModule
import com.calvovan.parkingandbici.firebase.FirebaseCloudManager
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.viewmodel.FavoritesViewModel
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

internal val appModule = module {
    // One FirebaseCloudManager for the whole process, wrapping the default Firestore instance.
    single { FirebaseCloudManager(FirebaseFirestore.getInstance()) }
    // One DataViewModel for every screen: the list reads the tabs MainActivity sets, and the
    // detail fetches with the network flag MainActivity sets.
    single { DataViewModel(get(), get(), get(), get()) }
    // Unlike DataViewModel, each owner that asks gets its own FavoritesViewModel.
    viewModel { FavoritesViewModel(get()) }
}

class ParkingApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ParkingApplication)
            modules(localModule, remoteModule, repositoryModule, appModule)
        }
    }
}
