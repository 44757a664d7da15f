/*
 * Reads the active network's NetworkCapabilities afresh on each call and answers from its
 * transports. Availability means a Wi-Fi, cellular, Ethernet or VPN transport. The two type
 * functions map the first matching transport to a legacy int constant or to
 * TypeInternetConnection.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.velrotor.reader.base.ContextHolder

/** State of the device's active network, from the system ConnectivityManager. */
object NetworksUtility {

    /**
     * Returned by getConnectionType when there is no active network or none of the three checked
     * transports.
     */
    private const val TYPE_NONE = -1

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val capabilities = activeNetworkCapabilities() ?: return false
        // Only the transport is checked, so a joined Wi-Fi network without internet access still
        // counts as available.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    @JvmStatic
    fun noNetworkAvailable(): Boolean = !isNetworkAvailable()

    /** ConnectivityManager.TYPE_MOBILE, TYPE_WIFI or TYPE_ETHERNET for the active network, -1 without one. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getConnectionType(): Int {
        val capabilities = activeNetworkCapabilities() ?: return TYPE_NONE
        // Checks run in order, so a network with both Wi-Fi and VPN transports gives TYPE_WIFI,
        // while a VPN-only network gives -1.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityManager.TYPE_ETHERNET
            else -> TYPE_NONE
        }
    }

    fun getConnectionTypeAvailableTerminal(): TypeInternetConnection {
        val capabilities = activeNetworkCapabilities() ?: return TypeInternetConnection.TYPE_INTERNET_UNKNOWN
        // Ethernet and VPN land on TYPE_INTERNET_UNKNOWN here, the same as having no network.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TypeInternetConnection.TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TypeInternetConnection.TYPE_MOBILE_DATA
            else -> TypeInternetConnection.TYPE_INTERNET_UNKNOWN
        }
    }

    private fun activeNetworkCapabilities(): NetworkCapabilities? {
        val connectivityManager =
            ContextHolder.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no default network; getNetworkCapabilities can also give null for a
        // network that has gone away.
        val network = connectivityManager.activeNetwork ?: return null
        return connectivityManager.getNetworkCapabilities(network)
    }
}
