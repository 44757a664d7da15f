/*
 * A tab bar item that answers a click with a MenuTabBarFragment. The fragment is built from the
 * injected whole-tab-bar configuration plus the deeplink map; the clicked item's own configuration
 * is ignored.
 */
package dk.velrotor.news_modules.tabbar

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.news_modules.MenuTabBarFragment

import javax.inject.Inject

class MoreMenuTabbarItem @Inject constructor(val configuration: TabbarConfiguration) : TabbarItem.ModuleContainer() {
    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        return MenuTabBarFragment.newInstance(configuration,deeplinkMap)
    }
}
