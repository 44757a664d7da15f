/*
 * A tab bar item whose click returns an Intent for UniverseActivity carrying the boolean extra
 * showConsentDialog set to true.
 */
package dk.velrotor.news_modules.tabbar

import android.content.Intent

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.news_modules.UniverseActivity

import javax.inject.Inject

class GDPRTabbarItem @Inject constructor() : TabbarItem.External() {

    override fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent {

        val intentGDPR =
            Intent(
                ContextHolder.getInstance().context,
                UniverseActivity::class.java
            )
        // Apart from this extra key, the Intent matches the one built by the app switch item,
        // including the same target and the same added flag.
        intentGDPR.putExtra(
            "showConsentDialog",
            true
        )
        intentGDPR.addFlags(536870912)
        return intentGDPR
    }
}
