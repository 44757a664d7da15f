/*
 * Closes an OkHttp response or any Closeable, doing nothing for null.
 */
package com.velrotor.reader.base.utils

import java.io.Closeable
import java.io.IOException
import okhttp3.Response

object Utils {

    @JvmStatic
    fun closeResponse(response: Response?) {
        response?.close()
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // An IOException thrown while closing is swallowed.
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
