package com.velrotor.reader.base.utils

import android.content.Context
import android.net.ConnectivityManager
import com.velrotor.reader.base.ContextHolder

/** Connectivity through the NetworkInfo API that also runs on old devices. */
object ConnectionLiveDataApi19 {

    @Suppress("DEPRECATION")
    fun isInternetAvailable(): Boolean {
        val connectivityManager =
            ContextHolder.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
