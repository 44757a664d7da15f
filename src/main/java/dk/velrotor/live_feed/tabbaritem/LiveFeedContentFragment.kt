/*
 * Shows one tab's live feed items, which newInstance puts into the fragment's arguments and
 * onCreateView hands to a LiveFeedAdapter. The fragment is the adapter's Interaction, so a tapped
 * item comes back to onItemSelected. That method passes the item, its position and a copy of the
 * adapter's list to a LiveFeedHelper. It does so inside a lifecycle coroutine when the
 * rss_should_validate resource is true, and directly otherwise.
 */
package dk.velrotor.live_feed.tabbaritem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.live_feed.LiveFeedAdapter
import dk.velrotor.live_feed.LiveFeedHelper
import dk.velrotor.live_feed.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/** One tab of the live news screen: the list of the tab's items; an item opens as the live feed settings say. */
@AndroidEntryPoint
class LiveFeedContentFragment : Hilt_LiveFeedContentFragment(), LiveFeedAdapter.Interaction {

    /**
     * Set by injection. onItemSelected passes it on to each LiveFeedHelper it builds.
     */
    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var navigator: Navigator

    /**
     * Set in onCreateView. onItemSelected reads its current list to go with the opened item.
     */
    private lateinit var adapter: LiveFeedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.live_feed_content_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_live_feed_content)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        adapter = LiveFeedAdapter(this, null)
        recyclerView.adapter = adapter
        // getSerializable loses the element type, so the cast is unchecked. as? turns a missing or
        // different value into null, and orEmpty then shows an empty list.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = arguments?.getSerializable(EXTRA_ITEMS) as? ArrayList<FullRSS>
        adapter.submitList(items.orEmpty())
        return view
    }

    override fun onItemSelected(item: FullRSS, position: Int) {
        val liveFeedHelper = LiveFeedHelper(null, authenticateManager)
        val openItemsExternally = appResources.getBoolean(R.bool.rss_cards_in_kiosk_opens_link)
        // Copied into a new ArrayList so the helper gets every shown item, with the tapped one at
        // position.
        val items = ArrayList(adapter.currentList)
        // With validation on, the item is checked in a coroutine that ends with the fragment's
        // lifecycle. Otherwise it opens at once, with false as the fourth argument.
        if (appResources.getBoolean(R.bool.rss_should_validate)) {
            lifecycleScope.launch {
                liveFeedHelper.validateLiveFeedItem(item, position, openItemsExternally, TRACKING_TAG, items)
            }
        } else {
            liveFeedHelper.openLiveFeedItem(item, position, openItemsExternally, false, TRACKING_TAG, items)
        }
    }

    companion object {
        /**
         * The same tag goes to the helper on both the validated and the direct path.
         */
        private const val TRACKING_TAG = "RSS"
        private const val EXTRA_ITEMS = "extra_live_feed_items"

        /**
         * The items go into the arguments bundle so they come back when the fragment is recreated.
         * onCreateView reads them under EXTRA_ITEMS.
         */
        fun newInstance(items: ArrayList<FullRSS>): LiveFeedContentFragment {
            val fragment = LiveFeedContentFragment()
            fragment.arguments = bundleOf(EXTRA_ITEMS to items)
            return fragment
        }
    }
}
