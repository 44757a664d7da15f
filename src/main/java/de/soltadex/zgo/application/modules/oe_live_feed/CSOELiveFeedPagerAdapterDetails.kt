/*
 * Supplies one detail fragment per live feed item to a view pager, with each page titled by the
 * item's category.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velrotor.reader.base.model.FullRSS

class CSOELiveFeedPagerAdapterDetails(
    fm: FragmentManager,
    private val rssList: List<FullRSS>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return (CSOELiveFeedDetailFragment.newInstance(rssList[position]))
    }

    override fun getCount(): Int {
        return rssList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return rssList[position].category
    }
}
