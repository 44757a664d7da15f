/*
 * Sets up the push notification group. The group is removed when a build flag hides it or cloud
 * messaging is not used; otherwise the checkbox is synced with the device-level notification
 * setting and a change listener is attached. setNotificationsAllowed is where the checkbox is set,
 * the choice saved and cloud messaging registered or unregistered; it runs once at setup and after
 * each accepted change. A change that disagrees with the device setting is refused, and the user
 * is sent to the permission request or the system notification settings instead.
 */
package dk.velrotor.news_modules.ui.settings.group

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.utils.ResourcesUtilities
import com.velrotor.reader.receivers.CloudMessagingUtilities

import dk.velrotor.news_modules.ui.settings.stylePreference.CustomCheckBoxPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

//Notification setting
class NotificationSettings(
    private val permissionResult: ActivityResultLauncher<String>,
    private val context: Context?,
    private val resources: AppResources,
    private val mSharedPreferences: SharedPreferences,
    private val settingPage: PreferenceScreen,
    pref: PreferenceFragmentCompat
) {
    /**
     * The code saves the choice under this group's key rather than under the checkbox's key.
     */
    private val groupPreference: CustomPreferenceCategory? =
        pref.findPreference<CustomPreferenceCategory>("com.velrotor.reader.google_push_messaging")
    private val notification: CustomCheckBoxPreference? =
        pref.findPreference<CustomCheckBoxPreference>("com.velrotor.reader.google_cloud_messaging_enabled")

    init {
        buildSettingsFields()
        setupGoogleCloudMessagingPreferences()
    }

    private fun buildSettingsFields() {
        groupPreference?.title = resources.getString(R.string.google_push_messaging)
        notification?.title = resources.getString(R.string.google_push_messaging_allow)
    }

    private fun setupGoogleCloudMessagingPreferences() {
        // Either flag alone is enough to remove the whole group.
        val hideGoogleMessaging =
            Application.getVR().getBoolean(R.bool.hide_google_cloud_messaging_option)
        val useGoogleMessaging = Application.getVR().getBoolean(R.bool.use_cloud_messaging)
        // hide the Google Cloud Messaging preferences if configured to be hidden or if google messaging is not used.
        if (hideGoogleMessaging || !useGoogleMessaging) {
            settingPage.removePreference(groupPreference as Preference)
        } else {
            // Starts as the resource default and is replaced by the device setting when a
            // notification manager exists; the change listener reassigns it on each change.
            var notificationsAllowed =
                resources.getBoolean(R.bool.google_cloud_messaging_default_value)
            val savedNotificationsAllowed = mSharedPreferences.getBoolean(
                "com.velrotor.reader.google_push_messaging",
                notificationsAllowed
            )
            // read whether notifications are enabled for the app on the device
            val notificationManager =
                ContextHolder.getInstance().appResources.notificationManager
            // With a manager, the checkbox first shows the saved choice, but the
            // setNotificationsAllowed call below overrides it with the device setting.
            notificationManager?.let {
                notificationsAllowed = it.areNotificationsEnabled()
                notification?.isChecked = savedNotificationsAllowed
            }
            notification?.summary =
                ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.google_push_messaging_summary)
            // Example: manager present, device notifications off, saved true, so the checkbox ends
            // unchecked, false is saved and unregister is called. Without a manager the saved
            // value is applied as it is, which re-saves it and repeats register or unregister at
            // each setup.
            setNotificationsAllowed(if (notificationManager != null) notificationsAllowed else savedNotificationsAllowed)
            notification?.setOnPreferenceChangeListener { _, newValue ->
                val shouldTurnOnNotifications = newValue as Boolean
                // Re-read on each change because the device setting can differ from the one read
                // at setup; without a manager the resource default is used.
                notificationsAllowed = notificationManager?.areNotificationsEnabled()
                    ?: resources.getBoolean(R.bool.google_cloud_messaging_default_value)
                // if toggling on while notifications are globally off for the app, prompt to enable via dialog/toast and/or notification config
                if (shouldTurnOnNotifications && !notificationsAllowed) {
                    // Turning on is refused while the device blocks notifications: the checkbox
                    // stays off and nothing is saved here.
                    val message = resources.getString(R.string.allow_notifications_device_setting)
                    // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS
                    // permission, so it is requested through the launcher and a toast shows the
                    // message. The outcome goes to permissionResult, not to this listener.
                    if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && notificationManager != null) { // permission is set by dialog for Android 13+
                        permissionResult.launch(Manifest.permission.POST_NOTIFICATIONS)
                        Toast.makeText(context!!, message, Toast.LENGTH_LONG).show()
                    } else { // use alert dialog for lower than Android 13 or without a notification manager
                        // Below Android 13, or with no manager, a dialog sends the user to the
                        // system settings instead; with a null context nothing is shown.
                        context?.let {
                            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                                .setTitle(R.string.error)
                                .setMessage(message)
                                .setNegativeButton(R.string.cancel) { dialog, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        val intent = Intent()
                                        if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                            intent.putExtra(
                                                Settings.EXTRA_APP_PACKAGE,
                                                it.packageName
                                            )
                                        } else { // fallback
                                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                            intent.putExtra("app_package", it.packageName)
                                            intent.putExtra("app_uid", it.applicationInfo.uid)
                                        }
                                        it.startActivity(intent)
                                    } else { // BUTTON_NEGATIVE
                                        // Cancel closes the dialog and leaves the checkbox as it
                                        // was.
                                        dialog.dismiss()
                                    }
                                }
                                .setPositiveButton(R.string.ok) { dialog, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // From Android O, the app notification settings screen
                                        // takes the package through EXTRA_APP_PACKAGE; older
                                        // versions get the app_package and app_uid extras instead.
                                        val intent = Intent()
                                        if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                            intent.putExtra(
                                                Settings.EXTRA_APP_PACKAGE,
                                                it.packageName
                                            )
                                        } else { // fallback
                                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                            intent.putExtra("app_package", it.packageName)
                                            intent.putExtra("app_uid", it.applicationInfo.uid)
                                        }
                                        // Opens the system screen from the dialog's context; the
                                        // checkbox is not changed here, only on a later change or
                                        // setup.
                                        it.startActivity(intent)
                                    } else { // BUTTON_NEGATIVE
                                        // close dialog
                                        dialog.dismiss()
                                    }
                                }
                                .create().show()
                        }
                    }
                    // Returning false keeps the checkbox from taking the new value.
                    return@setOnPreferenceChangeListener false
                } else if (!shouldTurnOnNotifications && notificationsAllowed) {
                    // Turning off is refused while the device still allows notifications, so the
                    // dialog points to the system settings, where they must be turned off.
                    val message =
                        resources.getString(R.string.disallow_notifications_device_setting)
                    context?.let {
                        MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                            .setTitle(R.string.error)
                            .setMessage(message)
                            .setNegativeButton(R.string.cancel) { dialog, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    val intent = Intent()
                                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                                    } else {
                                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                        intent.putExtra("app_package", it.packageName)
                                        intent.putExtra("app_uid", it.applicationInfo.uid)
                                    }
                                    it.startActivity(intent)
                                } else { // BUTTON_NEGATIVE
                                    dialog.dismiss()
                                }
                            }
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    val intent = Intent()
                                    if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                                    } else { // fallback
                                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                        intent.putExtra("app_package", it.packageName)
                                        intent.putExtra("app_uid", it.applicationInfo.uid)
                                    }
                                    // Same settings intent as in the turning-on dialog; the
                                    // app-level checkbox stays on.
                                    it.startActivity(intent)
                                } else { // BUTTON_NEGATIVE
                                    dialog.dismiss()
                                }
                            }
                            .create().show()
                    }
                    // As in the turning-on case, the checkbox keeps its value and nothing is
                    // saved.
                    return@setOnPreferenceChangeListener false
                }
                // Reached only when the new value matches the device setting. Example: turning on
                // while notifications are already allowed.
                setNotificationsAllowed(newValue as Boolean)
                // True lets the checkbox take the new value, which setNotificationsAllowed has
                // already applied.
                true
            }
        }
    }
    /**
     * Sets the checkbox, saves under the group key, then registers or unregisters; each call
     * reaches CloudMessagingUtilities even when the value is unchanged.
     */
    fun setNotificationsAllowed(allowed: Boolean) {
        notification?.isChecked = allowed
        mSharedPreferences.edit {
            //save preference.
            putBoolean(
                "com.velrotor.reader.google_push_messaging",
                allowed
            )
        }
        // The save comes first, so the stored choice is already updated when register or
        // unregister runs.
        if (allowed) {
            CloudMessagingUtilities.register()
        } else {
            CloudMessagingUtilities.unregister()
        }
    }
}
