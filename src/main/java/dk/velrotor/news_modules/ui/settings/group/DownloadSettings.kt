/*
 * Sets up the auto download group of a settings screen: the constructor fills in the titles and
 * summary. It then either removes the group, when the build flag turns auto download off, or
 * restores the checkbox from shared preferences and attaches a click listener. That listener
 * schedules or cancels the download job and writes the checkbox state back under the key it was
 * read from. Turning auto download on is refused while downloading on mobile network is off, which
 * ties this group to the key that NetworkSettings writes.
 */
package dk.velrotor.news_modules.ui.settings.group

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.DownloadJobService
import com.velrotor.reader.base.network.repository.KioskRepository

import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

//Auto download setting
class DownloadSettings(
    private val resources: AppResources,
    private val context: Context?,
    private val mSharedPreferences: SharedPreferences,
    private val settingPage: PreferenceScreen,
    pref: PreferenceFragmentCompat,
    private val authenticateManager: AuthenticateManager,
    private val kioskRepository: KioskRepository
) {

    /**
     * Each lookup gives null when the fragment's screen lacks the key, so later uses go through
     * safe calls or a null check.
     */
    private val groupPreference: CustomPreferenceCategory? =
        pref.findPreference<CustomPreferenceCategory>("use_auto_download_category")
    private val autoDownload: CheckBoxPreference? =
        pref.findPreference<CheckBoxPreference>("com.velrotor.reader.use_auto_download")

    /**
     * Field initializers run before this block, so the fragment must already have inflated its
     * preferences when this object is built.
     */
    init {
        buildSettingsFields()
        setupAutoDownloadPreferences()
    }

    private fun buildSettingsFields() {
        groupPreference?.title = resources.getString(R.string.auto_download_preferences)
        autoDownload?.title = resources.getString(R.string.use_auto_download)
        autoDownload?.summary = resources.getString(
            R.string.use_auto_download_summary,
            resources.getString(R.string.papers)
        )
    }

    private fun setupAutoDownloadPreferences() {
        // Without the group there is nothing to show or hide, so no listener is attached and the
        // checkbox keeps its inflated state.
        if (groupPreference == null) return

        // hide the auto-download preferences when auto download is disabled
        if (!Application.getVR().getBoolean(R.bool.auto_download_enable)) {
            settingPage.removePreference(groupPreference)
        }
        //update the checked state when preferences activity starts up
        else {
            // With nothing saved, the checkbox falls back to this resource default.
            val autoDownLoadDefaultValue =
                resources.getBoolean(R.bool.auto_download_default_value)
            val isUseAutoDownloadEnabled = mSharedPreferences.getBoolean(
                "com.velrotor.reader.use_auto_download",
                autoDownLoadDefaultValue
            )
            //set checkbox state to be same as preference state
            autoDownload?.isChecked = isUseAutoDownloadEnabled

            // When a click listener runs, the checkbox has already toggled, so checked here means
            // the user has just turned auto download on.
            autoDownload?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    context?.let {
                        if (autoDownload?.isChecked == true) {
                            // Reads the mobile network setting with the same default that
                            // NetworkSettings uses and inverts it. Example: nothing saved and
                            // show_no_wifi_warning true gives a default of false, so wifi-only is
                            // true and the click is undone.
                            val isAllowDownloadWifiOnly = !mSharedPreferences.getBoolean(
                                "download_on_mobile_network",
                                !resources.getBoolean(dk.velrotor.news_modules.R.bool.show_no_wifi_warning)
                            )
                            // In the wifi-only case the toggle is undone before the error dialog,
                            // so the value saved below is false and no job is scheduled.
                            if (isAllowDownloadWifiOnly) {
                                //notify the user
                                autoDownload?.isChecked = false
                                MaterialAlertDialogBuilder(it, com.velrotor.reader.base.R.style.AlertDialogTheme)
                                    .setTitle(R.string.error)
                                    .setMessage(
                                        resources.getString(
                                            R.string.auto_download_requires_mobile_net_download_allowed,
                                            resources.getString(R.string.use_mobile_network),
                                            resources.getString(R.string.use_auto_download)
                                        )
                                    )
                                    .setPositiveButton(R.string.ok, null)
                                    .create().show()
                            } else {
                                //schedule an auto download task
                                DownloadJobService.scheduleAutoDownloadJob(it)
                            }
                        } else {
                            // cancel task for 'use auto download' disable action
                            DownloadJobService.cancelAutoDownloadJob(it)
                        }
                    }
                    // Runs whether or not a context exists and saves the checkbox as it stands
                    // after any undo; the job is scheduled or cancelled only when a context
                    // exists.
                    mSharedPreferences.edit {
                        putBoolean(
                            "com.velrotor.reader.use_auto_download",
                            autoDownload?.isChecked!!
                        )
                    }
                    // The value is already written above, and returning false leaves the rest of
                    // the click handling to the preference framework.
                    false
                }
        }
    }
}
