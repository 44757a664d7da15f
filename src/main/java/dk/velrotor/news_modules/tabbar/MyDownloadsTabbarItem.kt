/*
 * Tab bar item that opens MyDownloadsFragment when tapped. The fragment is built from the tapped
 * item's list of modules and its configuration. Any deep link values passed in are not used.
 */
package dk.velrotor.news_modules.tabbar

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import dk.velrotor.my_downloads.MyDownloadsFragment

import javax.inject.Inject

class MyDownloadsTabbarItem @Inject constructor() : TabbarItem.ModuleContainer() {

    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        return MyDownloadsFragment.newInstance(tabbarItemConfiguration.modules, tabbarItemConfiguration)
    }
}
