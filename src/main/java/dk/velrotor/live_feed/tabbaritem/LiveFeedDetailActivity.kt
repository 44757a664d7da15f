/*
 * Shows a swipeable pager of live-feed articles passed in through the launching intent, with
 * toolbar buttons for changing text zoom and for sharing. onCreate reads the serialized list and
 * start position, builds the pager adapter, and on each new page selection creates a
 * LiveFeedHelper that either validates or opens the item. updatePagerPosition, part of the
 * Interaction that this activity hands to that helper, tracks the item and records it as the
 * previous position, so selecting that same page again skips the helper. A screen on/off receiver
 * registered in onCreate and unregistered in onDestroy re-tracks the visible item when the screen
 * turns back on.
 */
package dk.velrotor.live_feed.tabbaritem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.tracking.TrackingUtilities

import dk.velrotor.live_feed.LiveFeedHelper
import dk.velrotor.live_feed.LiveFeedHelper.Interaction
import dk.velrotor.live_feed.R

import kotlinx.coroutines.launch

class LiveFeedDetailActivity : BaseKtActivity(), Interaction {

    val EXTRA_RSS_LIST: String = "extra_rss_list"
    val EXTRA_POSITION: String = "extra_position"
    lateinit var prefs: SharedPreferences
    /**
     * Gives the anonymous page listener a reference to this activity as an Interaction, because
     * inside that object `this` means the listener.
     */
    private val interaction: Interaction = this
    var positionCurrent: Int? = null

    private var mRssList: ArrayList<FullRSS>? = null
    lateinit var mPager: ViewPager
    var shouldValidate: Boolean = false
    private lateinit var liveFeedHelper: LiveFeedHelper
    private var mAdapter: LiveFeedPagerAdapterDetails? = null
    private var mSavedInstanceState: Bundle? = null

    private var mScreenOnOffReceiver: BroadcastReceiver? = null
    /**
     * Starts at -1 so the first page selection always reaches the helper, and only
     * updatePagerPosition changes it.
     */
    private var mPreviousRssPosition: Int = -1
    private var minTextSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        setContentView(R.layout.activity_detail_live_feed)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)!!

        toolbar.setNavigationIcon(R.drawable.ic_menu_up)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val root: View = window.decorView.findViewById(android.R.id.content)

        // Pads the toolbar top by the status-bar inset and sets the content root's bottom margin
        // to the navigation-bar inset. Returning CONSUMED stops child views from applying the same
        // insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(toolbar.paddingLeft, insets.top, toolbar.paddingRight, toolbar.paddingBottom)

            val mlp = root.layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = insets.bottom
            root.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }

        val btnSmallerText = toolbar.findViewById<ImageView>(R.id.rss_smaller_text)
        val btnShare = toolbar.findViewById<ImageView>(R.id.rss_share)
        val btnBiggerText = toolbar.findViewById<ImageView>(R.id.rss_bigger_text)

        // This holds last zoom value saved by BiggerText and SmallerText tap
        prefs = getSharedPreferences("live.feed.actvitiy", MODE_PRIVATE)
        // minTextSize must be loaded before the next call, which clamps the stored zoom against
        // it.
        minTextSize = ContextHolder.getInstance().appResources.getInteger(R.integer.live_feed_article_view_minimum_text_size)
        getSavedZoomValueAndSetMinimum()
        clickListenerSmallerText(btnSmallerText)
        clickListenerBiggerText(btnBiggerText)

        // If the layout has no share button this block is skipped. Otherwise the button is wired
        // and then hidden when the enable_rss_sharing resource is false.
        btnShare?.apply {
            btnShare.setOnClickListener { createShareIntent() }
            val enableShare =
                ContextHolder.getInstance().appResources.getBoolean(R.bool.enable_rss_sharing)
            if (!enableShare) {
                visibility = View.GONE
            }
        }
        mScreenOnOffReceiver = getScreenOnOffReceiver()
        // When the extra is absent the list is null and no adapter is created below.
        mRssList = intent.getSerializableExtra(EXTRA_RSS_LIST) as ArrayList<FullRSS>?

        positionCurrent = intent.getIntExtra("position_livefeed_clicked", 0)
        shouldValidate = intent.getBooleanExtra(
            "livefeed_should_validate",
            ContextHolder.getInstance().appResources.getBoolean(R.bool.rss_should_validate)
        )
        mPager = findViewById(R.id.rss_pager)!!
        // The page gap and side padding are applied only when both rss_display_page_gap and
        // large_layout are true.
        if (ContextHolder.getInstance().appResources.getBoolean(R.bool.rss_display_page_gap)) {
            if (ContextHolder.getInstance().appResources.getBoolean(R.bool.large_layout)) {
                mPager.pageMargin = appResources.getDimension(R.dimen.rss_horizontal_page_margin).toInt()
                mPager.clipToPadding = false
                val verticalPadding = appResources.getDimension(R.dimen.rss_horizontal_page_padding).toInt()
                mPager.setPadding(verticalPadding, 0, verticalPadding, 0)
            }
        }
        mPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Re-selecting the page that updatePagerPosition last recorded does not call the
                // helper again, but positionCurrent is still updated below.
                if (mPreviousRssPosition != position) {
                    // A fresh helper is built on every qualifying selection.
                    liveFeedHelper = LiveFeedHelper(interaction, this@LiveFeedDetailActivity.getAuthenticateManager())
                    val fullLiveFeedItem: FullRSS? = mRssList?.get(position)
                    if (shouldValidate) {
                        // Validation runs in a coroutine bound to the activity lifecycle, so it is
                        // cancelled if the activity is destroyed first.
                        lifecycleScope.launch {
                            liveFeedHelper.validateLiveFeedItem(fullLiveFeedItem!!, position, false, TRACKING_TAG, mRssList!!, true)
                        }
                    } else {
                        liveFeedHelper.openLiveFeedItem(fullLiveFeedItem!!, position, false, false, TRACKING_TAG, mRssList!!, true)
                    }
                }
                positionCurrent = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        mAdapter = mRssList?.let { LiveFeedPagerAdapterDetails(supportFragmentManager, it) }
        mPager.adapter = mAdapter
        mPager.setCurrentItem(positionCurrent!!, true)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        this.registerReceiver(mScreenOnOffReceiver, filter)
        if (!ContextHolder.getInstance().appResources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun clickListenerBiggerText(biggerText: ImageView?) {
        biggerText?.setOnClickListener {
            // Each tap raises the stored zoom by 5 with no upper limit, for example 20 becomes 25.
            var zoomValue = prefs.getInt("zoomText", 0)
            zoomValue += 5
            prefs.edit().putInt("zoomText", zoomValue).apply()
        }
    }

    private fun clickListenerSmallerText(smallerText: ImageView?) {
        smallerText?.setOnClickListener {
            var zoomValue = prefs.getInt("zoomText", 0)
            zoomValue -= 5
            // A decrease is saved only if it stays at or above minTextSize. With a minimum of 10,
            // a value of 12 would become 7, so nothing is written and 12 remains.
            if (zoomValue >= minTextSize) {
                prefs.edit().putInt("zoomText", zoomValue).apply()
            }
        }
    }

    private fun getSavedZoomValueAndSetMinimum() {
        // This sets value to minimum if the zoom value is lesser
        var zoomValue = prefs.getInt("zoomText", 0)
        // Raises a stored value below the minimum to the minimum, for example 0 becomes 10 when
        // the minimum is 10. Values already at or above it are left untouched.
        if (zoomValue < minTextSize) {
            zoomValue = minTextSize
            prefs.edit().putInt("zoomText", zoomValue).apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mScreenOnOffReceiver)
    }

    fun getScreenOnOffReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // SCREEN_OFF is also in the filter but is ignored here, so only waking the screen
                // counts as another view of the current item.
                if (intent.action == Intent.ACTION_SCREEN_ON) {
                    trackRssOpened(mPager.currentItem)
                }
            }
        }
    }

    private fun trackRssOpened(position: Int) {
        // Throws if the list was never supplied or the position is outside it.
        val rss = mRssList!![position]
        TrackingUtilities.trackRSS(rss)
    }

    private fun createShareIntent() {
        // Relies on positionCurrent, which onPageSelected keeps in step with the visible page.
        val rss = mRssList!![positionCurrent!!]
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, rss.url)
        sendIntent.putExtra(Intent.EXTRA_TITLE, rss.title)
        sendIntent.type = "text/plain"
        // A null chooser title lets the system use its default title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pager index under EXTRA_POSITION, while onCreate takes the start position
        // from the intent extra "position_livefeed_clicked".
        outState.putInt(EXTRA_POSITION, mPager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        // Tracks the current item each time the activity becomes visible, including when it
        // returns from the background.
        trackRssOpened(mPager.currentItem)
    }

    override fun onResume() {
        super.onResume()
        TrackingUtilities.trackScreenOpening(TRACKING_TAG)
    }

    override fun onUserInteraction() {
        // Any touch or key event resets the engagement timer, if the tracking layer provides a
        // handler.
        val engagementHandler = TrackingUtilities.getEngagementDurationHandler()
        if (engagementHandler != null) {
            engagementHandler.resetEngagementTimer()
        }
    }

    //region interaction
    override fun updatePagerPosition(position: Int) {
        // Records the position so the page listener skips the helper if the same page is selected
        // again.
        trackRssOpened(position)
        mPreviousRssPosition = position
    }

    //region companion object
    companion object {
        /**
         * Used both as the screen name for tracking and as the tag passed to the helper.
         */
        const val TRACKING_TAG = "RSS"
    }
    //endregion
}
