package com.wellaro.infra.network

import android.net.ConnectivityManager
import android.net.NetworkInfo

/** The device's active network, for tracking which kind of connection events were sent over. */
class Connectivity(private val connectivityManager: ConnectivityManager) {
    @Suppress("DEPRECATION")
    fun getNetworkInfo(): NetworkInfo? = connectivityManager.activeNetworkInfo
}
