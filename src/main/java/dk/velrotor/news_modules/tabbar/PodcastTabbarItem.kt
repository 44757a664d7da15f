/*
 * Tab bar item that opens PodcastTabBarFragment when tapped. It passes on the deep link's
 * key-value map as it arrives; the item's own configuration does not shape the screen.
 */
package dk.velrotor.news_modules.tabbar

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.news_modules.ui.PodcastTabBarFragment

import javax.inject.Inject

class PodcastTabbarItem @Inject constructor() : TabbarItem.ModuleContainer() {

    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        return PodcastTabBarFragment.newInstance(deeplinkMap)
    }
}
