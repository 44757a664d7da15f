/*
 * Exposes one SharedPreferences key as LiveData. While it has active observers it listens for
 * writes to that key and re-reads the value, and when it has none it stops listening. Subclasses
 * supply only the typed read, and the factory functions below only choose the Boolean or Int
 * variant.
 */
package dk.velrotor.my_downloads

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/** The value of a shared preference as LiveData: it changes whenever the preference is written. */
abstract class SharedPreferenceLiveData<T>(
    protected val sharedPrefs: SharedPreferences,
    private val key: String,
    protected val defValue: T
) : LiveData<T>() {

    /**
     * Writes to other keys are ignored. SharedPreferences calls this listener on the main thread,
     * so value can be set directly.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            value = getValueFromPreferences(key, defValue)
        }
    }

    /**
     * Returns the key's typed value, or defValue when the key is absent.
     */
    abstract fun getValueFromPreferences(key: String, defValue: T): T

    override fun onActive() {
        super.onActive()
        // Read on activation because writes made while inactive were not heard. Registering
        // afterwards lets later writes update the value.
        value = getValueFromPreferences(key, defValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }
}

class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Boolean) :
    SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean = sharedPrefs.getBoolean(key, defValue)
}

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Int) :
    SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Int): Int = sharedPrefs.getInt(key, defValue)
}

fun SharedPreferences.booleanLiveData(key: String, defValue: Boolean): SharedPreferenceLiveData<Boolean> =
    SharedPreferenceBooleanLiveData(this, key, defValue)

/**
 * The extension above compiles to the same JVM signature, so this overload needs its own JVM name
 * to avoid a clash.
 */
@JvmName("booleanLiveDataOf")
fun booleanLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Boolean): SharedPreferenceLiveData<Boolean> =
    SharedPreferenceBooleanLiveData(sharedPrefs, key, defValue)

fun SharedPreferences.intLiveData(key: String, defValue: Int): SharedPreferenceLiveData<Int> =
    SharedPreferenceIntLiveData(this, key, defValue)
