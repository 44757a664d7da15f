/*
 * Tracks whether a default network exists. NetworksUtility gives the starting value when the
 * object is first used. After that, the registered default-network callback flips the flag, and
 * isAvailable reads it without querying the system.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.velrotor.reader.base.ContextHolder

/** Keeps track of the default network from its first use on. */
object NetworkMonitor {

    /**
     * Volatile so that writes from the network callback are seen by readers on other threads.
     */
    @Volatile
    private var available = NetworksUtility.isNetworkAvailable()

    init {
        (ContextHolder.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    available = true
                }

                override fun onLost(network: Network) {
                    available = false
                }
            })
    }

    fun isAvailable(): Boolean = available
}
