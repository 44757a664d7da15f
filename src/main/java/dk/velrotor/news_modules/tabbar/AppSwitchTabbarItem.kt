/*
 * A tab bar item that, when clicked, returns an Intent for UniverseActivity. The Intent carries
 * the boolean extra openExternalApplication set to true and is handed back for the caller to
 * launch.
 */
package dk.velrotor.news_modules.tabbar

import android.content.Intent

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.news_modules.UniverseActivity

import javax.inject.Inject

class AppSwitchTabbarItem @Inject constructor() : TabbarItem.External() {

    override fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent {

        // The context comes from the ContextHolder singleton, so this item needs no reference to
        // an activity.
        val intentAppSwitch =
            Intent(
                ContextHolder.getInstance().context,
                UniverseActivity::class.java
            )
        intentAppSwitch.putExtra(
            "openExternalApplication",
            true
        )
        intentAppSwitch.addFlags(536870912)
        return intentAppSwitch
    }
}
