/*
 * Shows a live news feed as a tabbed pager for the URL stored in the fragment's arguments.
 * onCreateView pads the app bar and bottom navigation for the system bars and attaches a
 * LiveFeedPagerAdapter to the ViewPager. It then collects item lists from LiveFeedViewModel on an
 * IO coroutine. Each non-empty list goes to the adapter on the main thread, and the tab strip is
 * shown only when the adapter builds more than one page. newInstance writes the URL under the same
 * argument key that onCreateView reads.
 */
package dk.velrotor.live_feed.tabbaritem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.live_feed.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class LiveFeedFragment : Hilt_LiveFeedFragment() {

    private lateinit var liveFeedViewModel: LiveFeedViewModel
    /**
     * Nullable, so the main-thread block below reaches it through a safe call.
     */
    private var pagerAdapter: LiveFeedPagerAdapter? = null
    private lateinit var viewPager: ViewPager
    private lateinit var appbar: MaterialToolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.live_feed_fragment, container, false)

        // The listener is set on the activity's content view rather than this fragment's view.
        // Returning CONSUMED stops the insets from being passed on to child views.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { parentView ->
            ViewCompat.setOnApplyWindowInsetsListener(parentView) { _, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                (view.findViewById<AppBarLayout>(R.id.top_app_bar)).apply {
                    setPadding(
                        paddingLeft,
                        systemBarsInsets.top,
                        paddingRight,
                        paddingBottom
                    )
                }

                (parentView.findViewById<BottomNavigationView>(R.id.bottom_navigation))?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        systemBarsInsets.bottom
                    )
                }

                WindowInsetsCompat.CONSUMED
            }
        }


        val progressBar = view.findViewById<ProgressBar>(R.id.pbr_live_feed)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.appbar)
        viewPager = view.findViewById(R.id.live_feed_view_pager)
        appbar = view.findViewById(R.id.appbar)

        pagerAdapter = LiveFeedPagerAdapter(childFragmentManager)
        // This key must match the one written in newInstance. Without a URL, the coroutine below
        // returns early and the progress bar stays visible.
        val url = arguments?.getString("com.velrotor.reader.url.livefeed")

        progressBar.visibility = View.VISIBLE
        viewPager.adapter = pagerAdapter

        toolbar.title = resources.getString(R.string.live_feed_default_title)

        liveFeedViewModel = ViewModelProvider(this).get(LiveFeedViewModel::class.java)
        // The flow is collected off the main thread, and every view change inside it is switched
        // to Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO) {
            if (url == null) return@launch
            liveFeedViewModel.getRssItems(url).collect { newsList ->
                if (newsList.size > 0) {
                    withContext(Dispatchers.Main) {
                        progressBar.visibility = View.GONE
                        pagerAdapter?.setList(newsList)
                        pagerAdapter?.let {
                            // Tabs appear only when there are several pages. For example, items in
                            // categories A and B, with category tabs enabled, give three pages:
                            // all, A and B.
                            if (it.count > 1) {
                                tabLayout.visibility = View.VISIBLE
                                tabLayout.setupWithViewPager(viewPager)
                            } else {
                                appbar.invalidate()
                                tabLayout.visibility = View.GONE
                            }
                        }

                    }
                } else
                    withContext(Dispatchers.Main) {
                        appbar.invalidate()
                        tabLayout.visibility = View.GONE
                    }

            }
        }

        return view
    }

    companion object {
        fun newInstance(url: String): LiveFeedFragment {
            val liveFeedFragment = LiveFeedFragment()
            liveFeedFragment.arguments = bundleOf("com.velrotor.reader.url.livefeed" to url)
            return liveFeedFragment
        }
    }

}
