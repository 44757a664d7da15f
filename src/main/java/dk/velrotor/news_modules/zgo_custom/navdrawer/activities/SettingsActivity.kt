/*
 * Hosts the settings tab fragment in the shared navdrawer item layout; the drawer's app settings
 * item opens it.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.activities

import android.os.Bundle
import com.velrotor.reader.base.BaseKtActivity
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.settings.SettingsTabBarFragment

class SettingsActivity : BaseKtActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navdrawer_item_activity_layout)

        // Added only on first creation, since the fragment manager restores it after recreation.
        if (savedInstanceState == null) {
            val settingsFragment = SettingsTabBarFragment()
            supportFragmentManager.beginTransaction().add(R.id.fl_navdrawer_item_fragment,
                settingsFragment).commit()
        }
    }
}
