/*
 * Reports whether the active network is connected; a missing service or no active network gives
 * false.
 */
package com.calvovan.parkingandbici.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

fun Context.isConnected() : Boolean{
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
    return activeNetwork?.isConnected == true
}
