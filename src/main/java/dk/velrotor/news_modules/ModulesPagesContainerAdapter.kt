/*
 * Feeds a ViewPager2 one page per PagesItemConfiguration. Each position builds a new
 * BaseModuleContainer for that page's modules, and every page gets the same selected region and
 * tab configuration. FragmentStateAdapter saves the state of pages that leave the screen.
 */
package dk.velrotor.news_modules

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velrotor.reader.base.model.json.configuration.PagesItemConfiguration
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

/** The pages of a kiosk tab, each the modules of its page for the selected region. */
class ModulesPagesContainerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<PagesItemConfiguration>,
    private val selectedRegion: RegionItemConfiguration?,
    private val tabbarItemConfiguration: TabbarItemConfiguration
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pages.size

    /**
     * The pager calls this whenever it needs a page, which can happen again after a page's
     * fragment was removed.
     */
    override fun createFragment(position: Int): Fragment =
        BaseModuleContainer.newInstance(pages[position].modules, selectedRegion, tabbarItemConfiguration)
}
