/*
 * Splits a flat list of feed items into ViewPager pages, each shown by a LiveFeedContentFragment.
 * setList rebuilds titles and rssData as parallel lists, so index i of one matches index i of the
 * other. getCount, getItem and getPageTitle read both lists by position. Category pages are used
 * only when a resource flag allows them and the items span at least two categories.
 */
package dk.velrotor.live_feed.tabbaritem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import dk.velrotor.live_feed.R

class LiveFeedPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val liveNewsListMutable = mutableListOf<FullRSS>()
    private val categories = mutableListOf<String>()
    private val titles = mutableListOf<String>()
    private val rssData = mutableListOf<List<FullRSS>>()
    val liveNewsList: List<FullRSS>
        get() = liveNewsListMutable

    fun setList(newliveNewsList: List<FullRSS>) {
        liveNewsListMutable.clear()
        categories.clear()
        titles.clear()
        rssData.clear()
        liveNewsListMutable.addAll(newliveNewsList)

        if (liveNewsListMutable.size > 0) {
            // Collects distinct categories in first-seen order; for example, A, B, A gives A, B.
            liveNewsListMutable.forEach {
                if (!categories.contains(it.category))
                    categories.add(it.category)
            }
        }

        if (useCategories()) {
            addRssDataByCategory(liveNewsListMutable, categories)
        } else {
            // With no category pages, there is a single page with an empty title that holds the
            // adapter's own item list.
            titles.add("")
            rssData.add(liveNewsListMutable)
        }

        notifyDataSetChanged()
    }

    private fun useCategories(): Boolean {
        return ContextHolder.instance.appResources.getBoolean(R.bool.show_rss_tab_with_categories)
                && categories.size > 1
    }

    /**
     * The first page holds all items, followed by one page per category. For example, items in A,
     * B, A give three pages with 3, 2 and 1 items.
     */
    private fun addRssDataByCategory(rssItems: List<FullRSS>, categories: List<String>) {
        var title = ContextHolder.instance.appResources.getString(R.string.all_news_tab_title)

        titles.add(title)
        rssData.add(rssItems)

        categories.forEach {
            val data = rssItems.filter { rss -> it == rss.category }
            if (data.isNotEmpty()) {
                title = it
                titles.add(title)
                rssData.add(data)
            }
        }
    }

    override fun getCount(): Int {
        return rssData.size
    }

    override fun getItem(position: Int): Fragment {
        val itemsList = rssData[position]
        // Builds a new fragment on each call, holding that page's items.
        return LiveFeedContentFragment
                .newInstance(itemsList as ArrayList<FullRSS>)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
