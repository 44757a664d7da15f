/*
 * What NetworksUtility.getConnectionTypeAvailableTerminal returns; anything but Wi-Fi or cellular
 * is TYPE_INTERNET_UNKNOWN.
 */
package com.velrotor.reader.base.utils

enum class TypeInternetConnection {
    TYPE_MOBILE_DATA,
    TYPE_WIFI,
    TYPE_INTERNET_UNKNOWN
}
