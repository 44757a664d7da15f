package com.velrotor.reader.base.utils

import android.util.Log
import com.velrotor.reader.BuildConfig

/**
 * The app's log, written only in debug builds.
 */
object L {

    /** Turned on from the settings (a tap on the app version): logs also in release builds. */
    @JvmStatic
    var isVerboseLogging = false

    @JvmStatic
    fun isLog(): Boolean = BuildConfig.DEBUG || isVerboseLogging

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String?, throwable: Throwable? = null) {
        if (isLog()) Log.d(tag, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun v(tag: String, message: String?) {
        if (isLog()) Log.v(tag, message.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        if (isLog()) Log.w(tag, message.orEmpty())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.orEmpty(), throwable)
    }
}
