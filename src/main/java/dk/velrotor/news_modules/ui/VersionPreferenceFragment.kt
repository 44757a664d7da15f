/*
 * Builds a settings screen with one category of read-only rows: app version name and code, Android
 * release, device maker and model, device id and user name. On attach it registers itself with
 * UniverseActivity as the receiver of back presses, and on destroy it clears that registration.
 * handleOnBackPressed removes it through a named back stack entry. Its view gets an opaque
 * background and is made clickable, so touches stop here.
 */
package dk.velrotor.news_modules.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.velrotor.reader.Application
import com.velrotor.reader.base.preferences.UserPreferences

import dagger.hilt.android.AndroidEntryPoint

import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory

/** The app's version and the device's and user's ids, for support, shown over the settings. */
@AndroidEntryPoint
class VersionPreferenceFragment : Hilt_VersionPreferenceFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tab bar screen handles the back button itself and hands it on to this screen
        (activity as? UniverseActivity)?.onBackFragment = this
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val app = Application.getVR()
        val userPreferences = UserPreferences.instance()
        val screen = preferenceManager.createPreferenceScreen(context)

        val category = CustomPreferenceCategory(context)
        category.title = app.getString(R.string.version_preferences)
        category.isIconSpaceReserved = false
        screen.addPreference(category)

        // Each pair is a row title and its summary. A null or empty username falls back to the
        // not-signed-in text, so the user row never has a blank summary.
        val entries = listOf(
            app.getString(R.string.version_info_app_version) to
                Application.getVersionName() + " (" + Application.getVersionCode() + ")",
            app.getString(R.string.version_info_operating_system) to "Android " + Build.VERSION.RELEASE,
            app.getString(R.string.version_info_device) to Build.MANUFACTURER + " " + Build.MODEL,
            app.getString(R.string.version_info_device_id) to userPreferences.deviceId,
            app.getString(R.string.version_info_user) to
                (userPreferences.username.takeUnless { it.isNullOrEmpty() }
                    ?: app.getString(R.string.version_info_not_signed_in))
        )
        for ((title, value) in entries) {
            val preference = CustomPreference(context)
            preference.title = title
            preference.summary = value
            preference.isIconSpaceReserved = false
            // Not selectable, so tapping a row does nothing.
            preference.isSelectable = false
            category.addPreference(preference)
        }

        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the settings it is shown over
        view.setBackgroundColor(Application.getVR().getColor(R.color.vl_surface_color))
        view.isClickable = true
    }

    /** Closes this screen. */
    fun handleOnBackPressed() {
        // Pops the entry named "VersionPreferenceFragment" and, because of
        // POP_BACK_STACK_INCLUSIVE, every entry above it. The name must match the one used when
        // this screen was added to the back stack; otherwise nothing is popped.
        parentFragmentManager.popBackStack(
            "VersionPreferenceFragment",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun onDestroy() {
        val universeActivity = activity as? UniverseActivity
        // Clears the activity's back handler only while it still points at this fragment, so a
        // screen that registered itself later keeps its handler.
        if (universeActivity?.onBackFragment === this) {
            universeActivity.onBackFragment = null
        }
        super.onDestroy()
    }
}
