/*
 * Serves the pages of a detail pager from a fixed list. Each page is a new LiveFeedDetailFragment
 * for the item at its position, and its tab title is that item's category.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page in view.
 */
package dk.velrotor.live_feed.tabbaritem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velrotor.reader.base.model.FullRSS

/** The pages of the live news detail screen, one article each. */
class LiveFeedPagerAdapterDetails(
    fragmentManager: FragmentManager,
    private val rssList: List<FullRSS>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = LiveFeedDetailFragment.newInstance(rssList[position])

    override fun getCount(): Int = rssList.size

    override fun getPageTitle(position: Int): CharSequence = rssList[position].category
}
