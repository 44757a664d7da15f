/*
 * Sets up the tracking (analytics) group on a settings screen: it finds the category and its
 * checkbox by key, labels them, and then either removes the whole category or binds the checkbox
 * to the stored tracking flag. Both steps run from the constructor, so the fragment's preferences
 * must already be inflated.
 */
package dk.velrotor.news_modules.ui.settings.group

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.TrackingUtilities

import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomCheckBoxPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

class PrivacySettings(private val resources: AppResources,
                      private val settingPage: PreferenceScreen,
                      pref: PreferenceFragmentCompat) {

    private val groupSettings = pref.findPreference<CustomPreferenceCategory>("tracking_category")
    private val trackingEnabled = pref.findPreference<CustomCheckBoxPreference>("com.velrotor.reader.google_analytics_enabled")


    init {
        buildSettingsFields()
        setupTrackingEnabledPreferences()
    }

    private fun buildSettingsFields() {
        groupSettings?.title = resources.getString(R.string.google_analytics)
        trackingEnabled?.title = resources.getString(R.string.google_analytics_tracking)
        trackingEnabled?.summary = resources.getString(R.string.google_analytics_tracking_summary)
    }

    /**
     * Sets up if user is allowed to change tracking (analytics) setting,
     * based on boolean values provided in resources
     */
    private fun setupTrackingEnabledPreferences() {
        if (resources.getBoolean(com.velrotor.reader.R.bool.hide_tracking_option)
                || resources.getBoolean(com.velrotor.reader.R.bool.show_gdpr3_consent_dialog)) {
            // Either resource flag hides the whole category; the !! requires tracking_category to
            // exist whenever that happens.
            settingPage.removePreference(groupSettings!!)
        } else {
            val prefs = AppPrefs.instance()
            // The checkbox is set from AppPrefs each time this object is built.
            trackingEnabled?.isChecked = prefs.trackingEnabled
            trackingEnabled?.setOnPreferenceChangeListener { _: Preference, newValue: Any? ->
                prefs.trackingEnabled = (newValue as Boolean)
                // Turning tracking off disables every tracker that TrackingUtilities returns and
                // then clears the list. Turning it on sets the trackers up again with the
                // preference's context, and this is skipped when that context is null.
                if (!(newValue)) {
                    for (tracker in TrackingUtilities.getTrackers()) {
                        tracker.enableTracking(false)
                    }
                    TrackingUtilities.clear()
                } else
                    trackingEnabled?.context?.let { TrackingUtilities.setupTrackers(it) }
                // Returning true accepts the change, so the checkbox shows the new value.
                true
            }
        }
    }
}
