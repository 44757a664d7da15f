/*
 * Sets up the network group: when the connection type is mobile data or wifi, it restores the
 * mobile network checkbox from shared preferences and wires both checkboxes to one method; when
 * the type is unknown, it removes the group. The two checkboxes are kept as opposites, so mobile
 * network download on means the dialog setting is off. Both change listeners return false, so the
 * framework never applies their values. setupSeeMobileNetworkDialogPreference sets both checkboxes
 * itself and writes both keys. Turning mobile download off is refused while auto download is
 * enabled, which mirrors the rule in DownloadSettings.
 */
package dk.velrotor.news_modules.ui.settings.group

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.TypeInternetConnection

import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomCheckBoxPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

//The flag show_no_wifi_warning sets the default for downloading on mobile network:
//when it is true, downloading on mobile network is off by default.
class NetworkSettings(
    private val resources: AppResources,
    private val context: Context?,
    private val mSharedPreferences: SharedPreferences,
    private val settingPage: PreferenceScreen,
    pref: PreferenceFragmentCompat
) {
    /**
     * These lookups give null when the screen lacks a key; the checkbox updates below use safe
     * calls.
     */
    private val groupPreference: CustomPreferenceCategory? =
        pref.findPreference<CustomPreferenceCategory>("network_category")
    private val mobileNetwork: CustomCheckBoxPreference? =
        pref.findPreference<CustomCheckBoxPreference>("download_on_mobile_network")
    private val mobileNetworkConfirmation: CustomCheckBoxPreference? =
        pref.findPreference<CustomCheckBoxPreference>("see_mobile_network_dialog")

    init {
        buildSettingsFields()
        setupMobileNetworkSettings()
    }

    private fun buildSettingsFields() {
        groupPreference?.title = resources.getString(R.string.network_preferences)
        mobileNetwork?.title = resources.getString(R.string.use_mobile_network)
        mobileNetwork?.summary = resources.getString(R.string.use_mobile_network_summary)

        mobileNetworkConfirmation?.title = resources.getString(R.string.show_mobile_dialog)
        mobileNetworkConfirmation?.summary =
            resources.getString(R.string.show_mobile_dialog_summary)
    }

    private fun setupMobileNetworkSettings() {
        // Mobile data and wifi share one branch; an unknown connection type removes the whole
        // group instead.
        when (NetworksUtility.getConnectionTypeAvailableTerminal()) {
            TypeInternetConnection.TYPE_MOBILE_DATA, TypeInternetConnection.TYPE_WIFI -> {
                // A true show_no_wifi_warning makes this default false, so with nothing saved,
                // mobile download starts off.
                val defaultWifiDownloadValue =
                    !resources.getBoolean(R.bool.show_no_wifi_warning)
                val isAllowDownloadMobileNetwork =
                    mSharedPreferences.getBoolean(
                        "download_on_mobile_network",
                        defaultWifiDownloadValue
                    )
                mobileNetwork?.isChecked = isAllowDownloadMobileNetwork

                // Runs once at setup with the saved value, which rewrites both keys and, with auto
                // download on and a saved false, shows the error dialog.
                setupSeeMobileNetworkDialogPreference(isAllowDownloadMobileNetwork)
                // The dialog checkbox is the inverse of mobile download, so its new value is
                // negated before the shared method. Example: checking it passes false, which means
                // mobile download off.
                mobileNetworkConfirmation?.setOnPreferenceChangeListener { _, newValue ->
                    setupSeeMobileNetworkDialogPreference((!(newValue as Boolean)))
                    false
                }

                // Returning false stops the framework from applying newValue; the shared method
                // has already set both checkboxes.
                mobileNetwork?.setOnPreferenceChangeListener { _, newValue ->
                    setupSeeMobileNetworkDialogPreference(newValue as Boolean)
                    false
                }
            }
            TypeInternetConnection.TYPE_INTERNET_UNKNOWN -> {
                settingPage.removePreference(groupPreference as Preference)
            }
        }
    }

    /**
     * Applies the requested mobile download state to both checkboxes, or refuses it. With a null
     * context nothing happens, not even the write.
     */
    private fun setupSeeMobileNetworkDialogPreference(isDownloadOnMobileChecked: Boolean) {
        context?.let {
            // Reads the auto download state under the key that DownloadSettings writes.
            val isUseAutoDownloadEnabled = ReaderPreferenceUtilities.getPreferenceBoolean(
                "com.velrotor.reader.use_auto_download",
                Application.getVR().getBoolean(com.velrotor.reader.R.bool.auto_download_default_value)
            )
            // The change is refused only when all three hold: mobile download is being turned off,
            // the feature flag is on, and auto download is enabled. Example: with auto download
            // on, the user unchecks mobile network, so it stays checked, the dialog checkbox is
            // cleared and the error shows.
            if (!isDownloadOnMobileChecked
                && resources.getBoolean(R.bool.auto_download_enable)
                && isUseAutoDownloadEnabled
            ) {
                //notify the user
                //set checkbox state to be same as preference state
                mobileNetworkConfirmation?.isChecked = isDownloadOnMobileChecked
                mobileNetwork?.isChecked = !isDownloadOnMobileChecked
                MaterialAlertDialogBuilder(it, com.velrotor.reader.base.R.style.AlertDialogTheme)
                    .setTitle(com.velrotor.reader.R.string.error)
                    .setMessage(
                        resources.getString(
                            com.velrotor.reader.R.string.mobile_net_download_allowed_cannot_be_disabled_while_auto_download_is_enabled,
                            resources.getString(com.velrotor.reader.R.string.use_auto_download),
                            resources.getString(com.velrotor.reader.R.string.use_mobile_network)
                        )
                    )
                    .setPositiveButton(com.velrotor.reader.R.string.ok, null)
                    .create().show()
            } else {
                //apply the new state to both checkboxes
                mobileNetworkConfirmation?.isChecked = !isDownloadOnMobileChecked
                mobileNetwork?.isChecked = isDownloadOnMobileChecked
            }
            //explicitly save the new state of the preference
            mSharedPreferences.edit {
                // Writes both keys from the checkboxes as they now stand, and each branch leaves
                // the stored pair opposite.
                putBoolean(
                    "see_mobile_network_dialog",
                    mobileNetworkConfirmation?.isChecked!!
                )
                putBoolean(
                    "download_on_mobile_network",
                    mobileNetwork?.isChecked!!
                )
            }
        }
    }
}
