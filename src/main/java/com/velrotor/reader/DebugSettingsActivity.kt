package com.velrotor.reader

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint

/** The switches for testing (read by DebugPrefsUtil), opened from the debug tab bar item. */
@AndroidEntryPoint
class DebugSettingsActivity : Hilt_DebugSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_settings_activity)
        findViewById<MaterialToolbar>(R.id.debug_settings_toolbar).setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.debug_settings_container, DebugSettingsFragment())
                .commit()
        }
    }

    /** The switches, kept in the app's default preferences. */
    class DebugSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.debug_preferences, rootKey)
        }
    }
}
