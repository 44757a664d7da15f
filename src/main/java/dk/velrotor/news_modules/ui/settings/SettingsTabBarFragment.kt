/*
 * Shows a settings screen: a toolbar with a back arrow above a preferences child fragment that
 * receives the injected authenticateManager and kioskRepository. The app bar and the activity's
 * content view are padded by the system bar insets. When built with show_konami_menu true, the
 * toolbar is hidden and a VersionPreferenceFragment is added through the parent manager with a
 * back stack entry.
 */
package dk.velrotor.news_modules.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.google.android.material.appbar.AppBarLayout
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.repository.KioskRepository

import dagger.hilt.android.AndroidEntryPoint

import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.VersionPreferenceFragment

import javax.inject.Inject

@AndroidEntryPoint
class SettingsTabBarFragment : Hilt_SettingsTabBarFragment() {

    companion object {

        /**
         * toBoolean gives true only for "true" in any case, so "TRUE" gives true, while "yes" or a
         * missing key gives false.
         */
        fun newInstance(deeplinkMap: Map<String, String>) = SettingsTabBarFragment().apply {
            showKonamiMenu =
                deeplinkMap["show_konami_menu"]?.toBoolean() ?: false
        }
    }

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var kioskRepository: KioskRepository

    /**
     * Not written to the saved state, so a fragment recreated by the system starts with false.
     */
    var showKonamiMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A settings fragment restored with this one (after the process ended) is made in super.onCreate, not by newInstance
        SettingsPreferenceFragment.newInstance(authenticateManager, kioskRepository)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.settings_tab_bar_fragment, container, false)

        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                view.findViewById<AppBarLayout>(R.id.top_app_bar).apply {
                    updatePadding(top = insets.top)
                }
                // This padding goes on the activity's content view, while the top inset goes only
                // to this layout's app bar.
                updatePadding(bottom = insets.bottom)
                // Consuming the insets stops them reaching child views, which would otherwise pad
                // a second time.
                WindowInsetsCompat.CONSUMED
            }
        }

        view.findViewById<Toolbar>(R.id.settings_toolbar_menu).apply {
            title = this@SettingsTabBarFragment.resources.getString(R.string.preferences)
            setNavigationIcon(R.drawable.ic_arrow_back)
            this.navigationIcon?.setTint(Color.parseColor("#000000"))
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        // After recreation the child manager has already restored the preferences fragment, so
        // adding again would stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.settings_preferences_fragment) == null) {
            childFragmentManager.beginTransaction().add(
                R.id.settings_preferences_fragment,
                SettingsPreferenceFragment.newInstance(authenticateManager, kioskRepository)
            ).commit()
        }

        if (showKonamiMenu) {
            // Cleared first so a later onCreateView for this instance does not add the version
            // fragment again.
            showKonamiMenu = false
            view.findViewById<Toolbar>(R.id.settings_toolbar_menu).visibility = View.GONE

            parentFragmentManager
                .beginTransaction()
                .add(R.id.settings_preferences_fragment, VersionPreferenceFragment())
                .addToBackStack("VersionPreferenceFragment")
                .commit()
        }

        return view
    }
}
