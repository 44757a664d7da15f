/*
 * Fills in and wires the application group of a settings screen: it looks up six preferences by
 * key on the given fragment, gives them localized titles and summaries, and attaches click
 * handlers. All setup runs from the constructor in a fixed order, so the preference fragment must
 * already have inflated its preferences when this object is built. Entries whose feature is off or
 * not configured are removed from the group. Sign-out also removes its own entry once the user
 * confirms. Each click handler returns false, which leaves the preference's default click handling
 * in place.
 */
package dk.velrotor.news_modules.ui.settings.group

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.fragments.dialogs.OpenSourceLicensesDialog
import com.velrotor.reader.ui.WebActivity

import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.VersionPreferenceFragment
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

class OtherInformationSettings(
    private val authenticateManager: AuthenticateManager,
    private val resources: AppResources,
    private val fragmentActivity: FragmentActivity?,
    private val context: Context?,
    private val childFragmentManager: FragmentManager,
    private val containerId: Int,
    pref: PreferenceFragmentCompat
) {

    /**
     * Each lookup returns null when the key is absent from the inflated screen, which is why most
     * uses below go through safe calls.
     */
    private val groupPreference = pref.findPreference<CustomPreferenceCategory>("com.velrotor.reader.app")
    private val signOutPref = pref.findPreference<CustomPreference>("sign_out")
    private val googleSubscriptionCenter = pref.findPreference<CustomPreference>("google_subscription_center")
    private val openSourceLicenses = pref.findPreference<CustomPreference>("open_source_licenses")
    private val privacyPolicy = pref.findPreference<CustomPreference>("privacy_policy")
    private val appSummaryID = pref.findPreference<CustomPreference>("app_summary")

    /**
     * This cast throws when fragmentActivity is null, so the class can only be built with an
     * activity present; this is the activity handed to logout.
     */
    private val activity = fragmentActivity as FragmentActivity


    /**
     * Titles are assigned before the setup steps run, so every entry that survives the removals
     * already shows its text.
     */
    init {
        buildSettingsFields()
        setupSignOut()
        setupManageSubscriptions()
        setupOpenSourceLicenses()
        setupPrivacyPolicy()
        setupAppVersionInfo()
    }

    private fun buildSettingsFields() {
        groupPreference?.title = resources.getString(R.string.application)
        signOutPref?.title = resources.getString(R.string.sign_out)
        googleSubscriptionCenter?.title = resources.getString(R.string.google_subscription_center_title)
        googleSubscriptionCenter?.summary = resources.getString(R.string.google_subscription_center_description)
        openSourceLicenses?.title = resources.getString(R.string.open_source_licenses_title)
        openSourceLicenses?.summary = resources.getString(R.string.open_source_licenses_description)
        privacyPolicy?.title = resources.getString(R.string.privacy_policy_title)
        privacyPolicy?.summary = resources.getString(R.string.privacy_policy_description)
        appSummaryID?.title = resources.getString(R.string.version_preferences)
        appSummaryID?.summary = resources.getString(R.string.push_to_see)
    }

    /**
     * Sets up Sign out button. If user is not signed in then button is hidden.
     * If user is signed in then button will be shown and on button click user
     * will be logged out
     */
    private fun setupSignOut() {
        // Without stored credentials the entry is removed outright; the !! means the sign_out
        // preference must exist in the screen whenever the user is signed out.
        if (!UserPreferences.instance().hasCredentials) {
            groupPreference?.removePreference(signOutPref!!)
        } else {
            signOutPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // With no context the click does nothing, since the confirmation dialog cannot be
                // built without one.
                if (context != null) {
                    val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
                    builder.setTitle(R.string.sign_out)
                            .setMessage(R.string.sign_out_message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.sign_out) { di: DialogInterface, _: Int ->
                                authenticateManager.logout(activity)
                                // After logout the entry is removed at once, so the screen shows
                                // the signed-out state without being rebuilt.
                                groupPreference?.removePreference(signOutPref!!)
                                di.cancel()
                            }.setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int ->
                                di.cancel()
                            }
                    builder.create().show()
                }
                false
            }
        }
    }

    /**
     * Removes the subscription center entry unless there is an url configured
     * in string resource file and configuration of this feature is enabled,
     * and adds onClick listener for redirecting user to subscription center
     */
    private fun setupManageSubscriptions() {
        // The configured URL goes through URLHelper.enrichUrl before use, and the entry is kept
        // only when the result is non-empty and the enable flag in resources is true.
        val url = URLHelper.enrichUrl(Application.getVR().getString(com.velrotor.reader.R.string.google_subscription_center_url))
        if(url.isNullOrEmpty()||!resources.getBoolean(com.velrotor.reader.R.bool.enable_settings_link_to_google_subscription_center)) {
            googleSubscriptionCenter?.let { groupPreference?.removePreference(it) }
        }
        googleSubscriptionCenter?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Restricting the intent to the Play Store package makes the link open in that app
            // rather than in a browser or a chooser.
            intent.setPackage("com.android.vending")
            context?.startActivity(intent)
            false
        }
    }

    /**
     * Adds onClick listener for opening open source licenses dialog
     */
    private fun setupOpenSourceLicenses() {
        openSourceLicenses?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The dialog is shown through the child fragment manager supplied by the hosting
            // fragment, under the tag dialog_licenses.
            OpenSourceLicensesDialog().show(childFragmentManager, "dialog_licenses")
            false
        }
    }

    /**
     * Removes the PrivacyPolicy entry if there is no url configured
     * in string resource file, and adds onClick listener for displaying
     * PrivacyPolicy web view
     */
    private fun setupPrivacyPolicy() {
        // An empty or missing URL string removes the entry; the same string resource is read again
        // at click time to build the web view.
        if(Application.getVR().getString(com.velrotor.reader.R.string.privacy_policy_url).isNullOrEmpty()) {
            privacyPolicy?.let { groupPreference?.removePreference(it) }
        }
        privacyPolicy?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            WebActivity.openWebActivity(
                    true, fragmentActivity,
                    Application.getVR().getString(com.velrotor.reader.R.string.privacy_policy_url),
                    Application.getVR().getString(com.velrotor.reader.R.string.privacy_policy_title)
            )
            false
        }
    }

    /**
     * Adds onClick listener for opening VersionPreferenceFragment
     * and enabling Verbose Logging on device
     */
    private fun setupAppVersionInfo() {
        appSummaryID?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val transaction = fragmentActivity?.supportFragmentManager?.beginTransaction()
            // Using add rather than replace places the version screen over the existing container
            // content, and the back stack entry lets Back pop it off again.
            transaction?.add(containerId, VersionPreferenceFragment())
            transaction?.addToBackStack("VersionPreferenceFragment")
            transaction?.commit()
            // Verbose logging is switched on by every click on this entry, and nothing in this
            // class switches it back off.
            L.isVerboseLogging = true
            false
        }
    }
}
