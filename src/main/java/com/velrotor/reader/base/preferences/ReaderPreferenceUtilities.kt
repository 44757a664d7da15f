/*
 * Gives Java and Kotlin callers static access to single keys of the "reader_preferences" file, the
 * same file that AppPrefs wraps. Callers name the key themselves and supply the default.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import android.content.SharedPreferences
import com.velrotor.reader.base.ContextHolder

/** Reads and writes single values of the reader's preferences (the file the settings screen works on). */
object ReaderPreferenceUtilities {

    /**
     * This is a getter, so each access fetches the handle from ContextHolder again. ContextHolder
     * must be set up before the first call.
     */
    private val prefs: SharedPreferences
        get() = ContextHolder.instance.context.getSharedPreferences("reader_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getPreferenceBoolean(key: String, defaultValue: Boolean = false): Boolean =
        prefs.getBoolean(key, defaultValue)

    @JvmStatic
    fun getPreferencesInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    /**
     * getString is nullable in Kotlin, so the elvis operator keeps the result non-null by falling
     * back to defaultValue.
     */
    @JvmStatic
    fun getPreferencesString(key: String, defaultValue: String): String =
        prefs.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun setPreferenceValue(key: String, value: Boolean) {
        // commit() writes on the calling thread and blocks until the write is done.
        prefs.edit().putBoolean(key, value).commit()
    }

    @JvmStatic
    fun setPreferenceValue(key: String, value: Int) {
        prefs.edit().putInt(key, value).commit()
    }

    @JvmStatic
    fun setPreferenceValue(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    /** Like [setPreferenceValue], but writes to disk in the background. */
    @JvmStatic
    fun applyPreferenceValue(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}
