package com.velrotor.reader.base.utils

import androidx.preference.PreferenceManager
import com.velrotor.reader.base.BuildConfig
import com.velrotor.reader.base.ContextHolder

/** Switches for testing that only count in debug builds. */
object DebugPrefsUtil {

    private const val AUTO_DOWNLOAD_FRENZY = "debug_auto_download_frenzy"

    /** Auto download runs outside its download window. */
    fun isAutoDownloadFrenzyEnabled(): Boolean =
        BuildConfig.DEBUG && PreferenceManager.getDefaultSharedPreferences(ContextHolder.instance.context)
            .getBoolean(AUTO_DOWNLOAD_FRENZY, false)
}
