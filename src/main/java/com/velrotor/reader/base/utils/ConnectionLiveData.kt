/*
 * Reports true or false as the default network comes and goes, and listens only while the LiveData
 * has active observers.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** Whether the device has a network, updated by the default network callback while observed. */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Callbacks arrive off the main thread, so postValue hands the value over.
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    override fun onActive() {
        // Sets the value synchronously before registering, so new observers get a state at once.
        value = NetworksUtility.isNetworkAvailable()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        // Callbacks stop once there are no active observers; onActive registers the callback
        // again.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
