/*
 * Gives subclasses property delegates over one private SharedPreferences file. key() picks the
 * typed getter and putter from the runtime type of the default or of the written value. Each write
 * is committed synchronously.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named [SharedPreferences] file whose values subclasses declare as properties: `var x by key("x", default)`.
 */
open class Preferences(context: Context, name: String) {

    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun <T> key(name: String, default: T): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {

        // A null default falls through to the string branch, so nullable properties must be
        // String?. For example, key("x", null as String?) reads getString("x", null).
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = when (default) {
            is Boolean -> prefs.getBoolean(name, default)
            is Int -> prefs.getInt(name, default)
            is Long -> prefs.getLong(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> prefs.getString(name, default as String?)
        } as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            prefs.edit().apply {
                when (value) {
                    // Writing null removes the key, so the next read returns the default again.
                    null -> remove(name)
                    is Boolean -> putBoolean(name, value)
                    is Int -> putInt(name, value)
                    is Long -> putLong(name, value)
                    is Float -> putFloat(name, value)
                    else -> putString(name, value as String)
                }
            }.commit()
        }
    }
}
