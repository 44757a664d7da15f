/*
 * Builds the settings screen from an XML preference resource and hands it to a set of group
 * helpers, each given the "reader_preferences" store and this fragment. The two services that the
 * download and other-information groups need come through static companion fields filled by
 * newInstance, so newInstance must run before the framework calls onCreatePreferences. A
 * notification-permission launcher is registered when the fragment is constructed. Its result is
 * saved in the same preferences and passed on to the notification group once that group exists.
 */
package dk.velrotor.news_modules.ui.settings

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.preference.PreferenceFragmentCompat

import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.repository.KioskRepository

import dk.velrotor.news_modules.ui.settings.group.DownloadSettings
import dk.velrotor.news_modules.ui.settings.group.NetworkSettings
import dk.velrotor.news_modules.ui.settings.group.NotificationSettings
import dk.velrotor.news_modules.ui.settings.group.OtherInformationSettings
import dk.velrotor.news_modules.ui.settings.group.PrivacySettings
import dk.velrotor.news_modules.ui.settings.group.StorageSettings

class SettingsPreferenceFragment : PreferenceFragmentCompat() {

    companion object {
        /**
         * Static, so the values from the latest newInstance call are shared by every instance of
         * this fragment.
         */
        private lateinit var authenticateManager: AuthenticateManager
        private lateinit var kioskRepository: KioskRepository

        fun newInstance(authenticateManager: AuthenticateManager, kioskRepository: KioskRepository): SettingsPreferenceFragment {
            this.authenticateManager = authenticateManager
            this.kioskRepository = kioskRepository
            return SettingsPreferenceFragment()
        }
    }

    var notificationSettings: NotificationSettings? = null
    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires. The notification group receives this launcher
     * to start the request.
     */
    val mPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { value ->
            ContextHolder.getInstance()!!.context
                .getSharedPreferences("reader_preferences", Context.MODE_PRIVATE)
                .edit {
                    // Saves the grant result under the push-messaging key, so the stored value is
                    // true only when the user allowed the permission.
                    putBoolean(
                        "com.velrotor.reader.google_push_messaging",
                        value!!
                    )
                }
            // Null when the result arrives before onCreatePreferences has built the notification
            // group, or when that step threw. In either case the saved preference is the only
            // record of the answer.
            if (notificationSettings != null){
                notificationSettings!!.setNotificationsAllowed(value!!)
            }
        }
    private val TAG = PreferenceFragmentCompat::class.java.simpleName

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        try {
            val appResources: AppResources = ContextHolder.getInstance()!!.appResources
            // Without a context, no group is built and the screen stays exactly as declared in
            // XML.
            val sharedPreferences = context?.getSharedPreferences("reader_preferences", Context.MODE_PRIVATE) ?: return
            // The groups are built in this order inside one try block, so an exception in one
            // group skips every group after it.
            NetworkSettings(
                appResources,
                context,
                sharedPreferences,
                preferenceScreen,
                this@SettingsPreferenceFragment
            )
            StorageSettings(
                activity,
                appResources,
                sharedPreferences,
                this@SettingsPreferenceFragment
            )
            DownloadSettings(
                appResources,
                context,
                sharedPreferences,
                preferenceScreen,
                this@SettingsPreferenceFragment,
                authenticateManager,
                kioskRepository
            )
            // Kept in a field, unlike the other groups, so that the permission callback can update
            // it later.
            notificationSettings = NotificationSettings(
                mPermissionResult,
                context,
                appResources,
                sharedPreferences,
                preferenceScreen,
                this@SettingsPreferenceFragment
            )
            PrivacySettings(appResources, preferenceScreen, this@SettingsPreferenceFragment)
            OtherInformationSettings(
                authenticateManager,
                appResources,
                activity,
                context,
                childFragmentManager,
                dk.velrotor.news_modules.R.id.settings_preferences_fragment,
                this@SettingsPreferenceFragment
            )
        } catch (e: Exception) {
            Log.e(TAG, "onCreatePreferences: " ,e )
        }
    }
}
