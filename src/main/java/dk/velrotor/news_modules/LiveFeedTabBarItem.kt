/*
 * Builds the fragment of a live feed tab: a LiveFeedFragment for the tab's own url, or for the
 * app-wide live_feed_url setting when the tab has none.
 */
package dk.velrotor.news_modules

import androidx.fragment.app.Fragment

import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.base.utils.AppConfig

import dk.velrotor.live_feed.tabbaritem.LiveFeedFragment

import javax.inject.Inject

class LiveFeedTabBarItem @Inject constructor() : TabbarItem.ModuleContainer() {

    override fun handleUniverseClick(
        tabbarItemConfiguration: TabbarItemConfiguration,
        deeplinkMap: Map<String, String>
    ): Fragment {
        // Without a url of its own the tab shows the app's live feed
        val url = tabbarItemConfiguration.url ?: AppConfig.getConfig().settings.optString("live_feed_url")
        // JSONObject.optString never returns null, so the fragment always gets a url string.
        return LiveFeedFragment.newInstance(url)
    }
}
