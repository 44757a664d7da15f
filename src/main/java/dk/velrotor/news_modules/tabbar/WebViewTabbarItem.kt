/*
 * Tab bar item that opens WebViewModuleContainer with the tapped item's modules and configuration.
 * It also passes the deep link's "url" entry, which is null when the map has no such key.
 */
package dk.velrotor.news_modules.tabbar

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.webview.WebViewModuleContainer

import javax.inject.Inject

class WebViewTabbarItem @Inject constructor() : TabbarItem.ModuleContainer() {

    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        // A deep link's "url" is shown in place of the configured page
        return WebViewModuleContainer.newInstance(
            tabbarItemConfiguration.modules,
            tabbarItemConfiguration,
            deeplinkMap["url"]
        )
    }
}
