/*
 * debug and error go through L, so debug follows L's debug-or-verbose gate and error always logs.
 * info applies the same gate itself.
 */
package com.velrotor.reader.base.utils

import android.util.Log

/**
 * Logs under the name of the calling object (or the given tag).
 */
object Logging {

    /**
     * A String scope is used as the tag; any other object gives its class's simple name, for
     * example "AutoDelete".
     */
    private fun tag(scope: Any): String = scope as? String ?: scope.javaClass.simpleName

    @JvmStatic
    fun debug(scope: Any, message: String) = L.d(tag(scope), message)

    @JvmStatic
    fun info(scope: Any, message: String) {
        if (L.isLog()) Log.i(tag(scope), message)
    }

    @JvmStatic
    @JvmOverloads
    fun error(scope: Any, message: String, throwable: Throwable? = null) = L.e(tag(scope), message, throwable)
}

/**
 * Lets any object log with itself as the scope.
 */
fun Any.debug(message: String) = Logging.debug(this, message)

fun Any.error(message: String, throwable: Throwable? = null) = Logging.error(this, message, throwable)
