/*
 * A tab bar item that builds the fragment shown for a module-container tab from that tab's
 * configuration. The deeplink map is not used.
 */
package dk.velrotor.news_modules.tabbar

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.news_modules.BaseModuleContainer
import dk.velrotor.news_modules.ModulesPagesContainer

import javax.inject.Inject

class KioskTabBarItem @Inject constructor() : TabbarItem.ModuleContainer() {

    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        // A configuration with pages gets a paged container. Without pages, a single
        // BaseModuleContainer shows the item's modules directly.
        return if (tabbarItemConfiguration.pages != null) {
            ModulesPagesContainer.newInstance(tabbarItemConfiguration)
        } else {
            tabbarItemConfiguration.run {
                // Only the first region is passed. A null region list or an empty one passes null,
                // because firstOrNull returns null on an empty list.
                BaseModuleContainer.newInstance(
                    modules,
                    tabbarItemConfiguration.region?.firstOrNull(),
                    tabbarItemConfiguration
                )
            }
        }
    }
}
