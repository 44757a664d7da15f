/*
 * Shows the live feed articles passed in the intent as a swipeable pager, with toolbar buttons for
 * text size, sharing and German text-to-speech. When a new page is selected, the item is either
 * validated in a coroutine or opened through a fresh CSOELiveFeedHelper, and the
 * updatePagerPosition callback then tracks it and remembers its position. Tracking sends one event
 * and then a ping every five seconds on a main-looper handler. The pings stop on pause, on
 * screen-off, or after 30 seconds without user interaction. Text size is kept as a "zoomText"
 * integer in a private preferences file and is held at or above a resource minimum.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.tracking.TrackingUtilities

import de.soltadex.ozapp.R
import de.soltadex.zgo.application.smartocto.SmartoctoTracker

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CSOELiveFeedDetailActivity : BaseKtActivity(), CSOELiveFeedHelper.Interaction, TextToSpeech.OnInitListener {
    private val MINIMAL_SIZE_TEXT = 110

    private var tts: TextToSpeech? = null
    /**
     * Article read aloud by speakActiveArticle; set to the starting item in onCreate and replaced
     * whenever a page other than mPreviousRssPosition is selected.
     */
    private var activeLiveNewsArticle: FullRSS? = null
    companion object {
        const val TRACKING_TAG = "RSS"
    }

    val EXTRA_RSS_LIST = "extra_rss_list"
    val EXTRA_POSITION = "extra_position"
    /**
     * Lets the anonymous page listener pass the activity as the Interaction, since `this` inside
     * that object would be the listener.
     */
    private val interaction: CSOELiveFeedHelper.Interaction = this

    @SuppressWarnings("kotlin:S1170")
    private var textToSpeechButton: ImageView? = null
    @SuppressWarnings("kotlin:S1170")
    lateinit var prefs: SharedPreferences
    @SuppressWarnings("kotlin:S1170")
    private var minTextSize: Int = 0

    /**
     * Whether an rss item has to be validated before it is opened. Defaults to the
     * [rss_should_validate] resource if the intent does not say otherwise.
     */
    @SuppressWarnings("kotlin:S1170")
    var shouldValidate = false

    internal var mRssList: ArrayList<FullRSS>? = null
    lateinit var mPager: ViewPager
    var pingEventHandler: Handler? = Handler(Looper.getMainLooper())
    var pingEventRunnable: Runnable? = null
    /**
     * Starts from the "position_livefeed_clicked" extra (0 if absent), is overwritten on every
     * page selection, and tells sharing which item is shown.
     */
    var positionCurrent: Int? = null
    internal lateinit var liveFeedHelper : CSOELiveFeedHelper
    private var mScreenOnOffReceiver: BroadcastReceiver? = null
    private var mAdapter: CSOELiveFeedPagerAdapterDetails? = null
    private var mSavedInstanceState: Bundle? = null

    var accessSource = ""
    val ACCESS_SOURCE_EXTRA = "access_source_extra"
    val ACCESS_SOURCE = "access_source"
    /**
     * Starts at -1 so that the first selection never matches; onPageSelected skips reopening an
     * item whose position equals this.
     */
    private var mPreviousRssPosition = -1
    private val userActivityCountDownLimit: Long = 30000
    private val userActivityCountDownInterval: Long = 1000
    /**
     * Runs for 30000 ms with 1000 ms ticks; only its finish matters, and that stops the pings, so
     * pinging ends 30 s after the last interaction or ping start.
     */
    private val userActivityTimer = UserActivityCountDownTimer(userActivityCountDownLimit, userActivityCountDownInterval)
    private val pingEventDelay: Long = 5000 // 5 sec between two pings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        setContentView(de.soltadex.ozapp.R.layout.activity_detail_live_feed)

        val toolbar = findViewById<View>(de.soltadex.ozapp.R.id.toolbar_actionbar) as Toolbar
        toolbar.setNavigationIcon(de.soltadex.ozapp.R.drawable.ic_zgo_arrowback)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val rootView = this.getWindow().getDecorView().findViewById<View>(android.R.id.content)
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom system-bar inset becomes toolbar bottom padding and the top inset
                // becomes content top padding; returning CONSUMED keeps child views from applying
                // the insets again.
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), toolbar.getPaddingRight(), systemBars.bottom)
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
                WindowInsetsCompat.CONSUMED
            }
        }

        // the toolbar holds the text size, share and text to speech buttons
        val smallerTextButton = toolbar.findViewById<ImageView>(de.soltadex.ozapp.R.id.rss_smaller_text)
        val rssShareLayout = toolbar.findViewById<ImageView>(de.soltadex.ozapp.R.id.rss_share)
        val biggerTextButton = toolbar.findViewById<ImageView>(de.soltadex.ozapp.R.id.rss_bigger_text)

        // Retrieves access source for tracking
        accessSource = intent?.getStringExtra(ACCESS_SOURCE_EXTRA) ?: ""
        textToSpeechButton = toolbar.findViewById(R.id.rss_text_to_speech)
        // Stays disabled until onInit has set a supported language.
        textToSpeechButton?.isEnabled=false
        tts = TextToSpeech(this, this )

        // Set the functionality to the new "Play" button
        textToSpeechButton?.setOnClickListener {
            // A tap while speaking stops speech; otherwise the article text is fetched and queued.
            if (tts!!.isSpeaking) {
                tts!!.stop()
            } else {
                speakActiveArticle()
            }
        }

        // initialize shared preferences
        prefs = getSharedPreferences("live.feed.actvitiy", Context.MODE_PRIVATE)

        // Retrieve minimum text size setting and compare with stored values
        minTextSize = ContextHolder.getInstance().appResources.getInteger(R.integer.live_feed_article_view_minimum_text_size)
        // Must run after minTextSize is loaded, because it compares the stored zoom against it.
        getSavedZoomValueAndSetMinimum()

        clickListenerSmallerText(smallerTextButton)
        clickListenerBiggerText(biggerTextButton)

        rssShareLayout?.let {
            rssShareLayout.setOnClickListener {
                createShareIntent()
            }
            // Only the visibility depends on the resource; the click listener is attached either
            // way.
            if (!(ContextHolder.getInstance().appResources.getBoolean(R.bool.enable_rss_sharing))) {
                rssShareLayout.visibility = View.GONE
            }
        }

        mScreenOnOffReceiver = getScreenOnOffReceiver()

        // Null when the extra is missing; then no adapter is created.
        mRssList = intent.getSerializableExtra(EXTRA_RSS_LIST) as ArrayList<FullRSS>?
        positionCurrent = getIntent().getIntExtra("position_livefeed_clicked", 0)

        // An explicit intent extra wins over the rss_should_validate resource default.
        shouldValidate =
            intent.getBooleanExtra("livefeed_should_validate",
                ContextHolder.getInstance().appResources.getBoolean(R.bool.rss_should_validate))

        mPager = findViewById(R.id.rss_pager)
        // Only apply the pagemargin if the ContextHolder boolean is true
        if (ContextHolder.getInstance().appResources.getBoolean(R.bool.rss_display_page_gap)
            && ContextHolder.getInstance().appResources.getBoolean(R.bool.large_layout)
        ) {
            mPager.pageMargin = appResources.getDimension(R.dimen.rss_horizontal_page_margin).toInt()
            mPager.clipToPadding = false
            val padding = appResources.getDimension(R.dimen.rss_horizontal_page_padding).toInt()
            mPager.setPadding(padding, 0, padding, 0)
        }

        // These are the activity's own preferences, separate from prefs; the source is stored only
        // when non-blank.
        getPreferences(Context.MODE_PRIVATE)?.apply {
            // Stores access source
            if (accessSource.isNotBlank()) {
                edit().putString(ACCESS_SOURCE, accessSource).apply()
            }
        } ?: return

        mPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // User has swiped to a different RSS item within the detail view. This item can no longer
                // certainly be regarded as part of the list underlying the overview
                if (mPreviousRssPosition != position) {
                    // A new helper is built for every newly selected position.
                    liveFeedHelper = CSOELiveFeedHelper(interaction, authenticateManager)
                    val rss = mRssList?.get(position)

                    // check whether the rss should be validated
                    if (shouldValidate) {
                        // The validation block is given the activity, the item and its position
                        // and runs in lifecycleScope.
                        lifecycleScope.launch(
                            block = CSOELiveFeedDetailActivityValidateSelectedItem(
                                this@CSOELiveFeedDetailActivity,
                                rss,
                                position
                            )
                        )
                    } else {
                        liveFeedHelper.openLiveFeedItem(rss!!, position, false, false, TRACKING_TAG, mRssList!!, true);
                    }
                    // Only updated when the position differs from mPreviousRssPosition;
                    // positionCurrent below changes on every selection.
                    activeLiveNewsArticle = rss
                }
                positionCurrent = position
            }
        })

        mAdapter = mRssList?.let { CSOELiveFeedPagerAdapterDetails(this.supportFragmentManager, it) }
        mPager.adapter = mAdapter
        // The page listener is registered before this call, so it may react to this first
        // selection.
        mPager.setCurrentItem(positionCurrent!!, true)
        // Set directly so text-to-speech has an article before any swipe.
        activeLiveNewsArticle = if(mRssList != null) mRssList!!.get(positionCurrent!!) else null

        // Register for screen on /off
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        // Unregistered in onDestroy.
        registerReceiver(mScreenOnOffReceiver, filter)

        // Phones should be portrait only in RSS detail
        if (!ContextHolder.getInstance().appResources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Only German is requested; on missing data or no support the speak button stays
            // disabled.
            val result = tts?.setLanguage(Locale.GERMAN)

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("ZGO_RSS_TTS", "The Language specified is not supported!")
            } else {
                textToSpeechButton?.isEnabled = true
            }

        } else {
            Log.e("ZGO_RSS_TTS", "Initilization Failed!")
        }
    }


    /**
     * Runs in lifecycleScope and fetches the text on the IO dispatcher. It then splits the text
     * into 3950-character chunks, below the engine's input limit, and queues them with QUEUE_ADD
     * so they play in order; a 9000-character text becomes chunks of 3950, 3950 and 1100. Blank or
     * null text speaks nothing.
     */
    private fun speakActiveArticle() {
        lifecycleScope.launch {
            val source = activeLiveNewsArticle!!.source
            val text = getTextFromUrl(source)
            if (text.isNullOrBlank()) {
                // If we have no source we can't retrieve something to be spoken
            } else {
                text.chunked(3950).forEach{
                    tts?.speak(it, TextToSpeech.QUEUE_ADD, null, null)
                }
            }
        }
    }

    /**
     * The fetch runs on Dispatchers.IO with CSOELiveFeedDetailActivityFetchText as the block.
     */
    private suspend fun getTextFromUrl(source : String) : String =
        withContext(Dispatchers.IO, CSOELiveFeedDetailActivityFetchText(source))


    /**
     * Adds 5 to the stored zoom with no upper bound; only the stored value changes here.
     */
    private fun clickListenerBiggerText(biggerText: ImageView?) {
        biggerText?.setOnClickListener {
            prefs.apply {
                val zoom = getInt("zoomText", 0)
                    edit().putInt("zoomText", zoom + 5).apply()
                }
            }
        }

    /**
     * Subtracts 5 only if the result stays at or above minTextSize; with a minimum of 100, a zoom
     * of 103 would become 98, so it is refused and stays 103.
     */
    private fun clickListenerSmallerText(smallerText: ImageView?) {
        smallerText?.setOnClickListener {
            prefs.apply {
                val zoom = getInt("zoomText", 0)
                val newZoom = zoom - 5
                if (newZoom >= minTextSize) {
                    edit().putInt("zoomText", newZoom).apply()
                }
            }
        }
    }

    /**
     * A missing value reads as 0, so the first launch stores minTextSize; values already at or
     * above the minimum are left unchanged.
     */
    private fun getSavedZoomValueAndSetMinimum() {
        val zoom = prefs.getInt("zoomText", 0)
        val savedTextSize = zoom
        if (savedTextSize < minTextSize) {
            prefs.edit().putInt("zoomText", minTextSize).apply()
        }
    }

    /**
     * Speech is stopped and the engine shut down; then the screen receiver is unregistered and
     * Smartocto tracking stopped.
     */
    override fun onDestroy() {
        // Stop / Flush text to speech
        if(tts!=null) {
            tts!!.stop()
            tts!!.shutdown()
        }

        super.onDestroy()
        unregisterReceiver(mScreenOnOffReceiver)
        SmartoctoTracker.stopTracking()
    }

    /**
     * Screen-on tracks the current page again and restarts its pings; screen-off stops them.
     */
    fun getScreenOnOffReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_SCREEN_ON) {
                    trackRssOpened(mPager.currentItem)
                }
                if (intent.action == Intent.ACTION_SCREEN_OFF) {
                    stopSnowplowPing()
                }
            }
        }
    }

    /**
     * Called from onStart, screen-on and updatePagerPosition; sends the open event and restarts
     * the ping cycle for this item.
     */
    private fun trackRssOpened(position: Int) {
        val currentRssItem = mRssList!![position]
        TrackingUtilities.trackRSS(currentRssItem)
        startSnowplowPing(currentRssItem)
    }

    /**
     * Uses positionCurrent, the last selected page, and offers both a plain and an HTML body with
     * the title as subject and title.
     */
    private fun createShareIntent() {
        val currentRssItem = mRssList!![positionCurrent!!]
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, getRSSSharedBodyText(currentRssItem))
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, getRSSSharedBodyText(currentRssItem, true))
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, currentRssItem.title)
        shareIntent.putExtra(Intent.EXTRA_TITLE, currentRssItem.title)
        shareIntent.setType("text/plain")
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * The HTML holds the title as a heading, the blurb, two line breaks and the URL; the plain
     * version parses it with Html.fromHtml in legacy mode and keeps only the text.
     */
    fun getRSSSharedBodyText(rssItem: FullRSS, asHtml: Boolean = false):String{
        val html = "<html><h3>${rssItem.title}</h3>${rssItem.blurb} <br/><br/>${rssItem.url}</html>"
        return if(!asHtml) {
            Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            html
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the page on screen under EXTRA_POSITION.
        outState.putInt(EXTRA_POSITION, mPager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        // Tracking restarts every time the activity becomes visible again after onPause stopped
        // the pings.
        trackRssOpened(mPager.currentItem)
    }

    override fun onResume() {
        super.onResume()
        // Track Screen Opening
        TrackingUtilities.trackScreenOpening(TRACKING_TAG)
    }

    /**
     * Stops speech and pings when leaving; onStart restarts tracking on return.
     */
    override fun onPause() {
        super.onPause()

        // Stop Text to speech "over activities"
        if(tts!=null && tts!!.isSpeaking){
            tts!!.stop()
        }

        // Tell Smartocto to pause attention tracking
        SmartoctoTracker.pauseAttentionTracking()
        stopSnowplowPing()
    }

    /**
     * Each touch resets the engagement timer and restarts the 30 s countdown from full, since
     * cancel comes before start.
     */
    override fun onUserInteraction() {
        TrackingUtilities.getEngagementDurationHandler()?.resetEngagementTimer()
        userActivityTimer.cancel()
        userActivityTimer.start()
    }

    /**
     * Stopping first keeps at most one ping runnable posted. The first ping fires after 5 s, and
     * each run reposts itself for another 5 s.
     */
    private fun startSnowplowPing(currentRssItem: FullRSS) {
        stopSnowplowPing()

        pingEventRunnable = Runnable {
            TrackingUtilities.snowplowPing(currentRssItem)
            // Once stopSnowplowPing has cleared the runnable, the ping stops reposting itself.
            if (pingEventHandler != null && pingEventRunnable != null) {
                pingEventHandler?.postDelayed(pingEventRunnable!!, pingEventDelay)
            }
        }
        pingEventHandler?.postDelayed(pingEventRunnable!!, pingEventDelay)
        userActivityTimer.start()
    }

    /**
     * Removes the pending ping, clears the runnable and cancels the inactivity countdown.
     */
    private fun stopSnowplowPing() {
        if (pingEventHandler != null && pingEventRunnable != null) {
            pingEventHandler?.removeCallbacks(pingEventRunnable!!)
            pingEventRunnable = null
        }
        userActivityTimer.cancel()
    }

    /**
     * Tracks the item and records its position so that onPageSelected does not open it again.
     */
    override fun updatePagerPosition(position: Int) {
        trackRssOpened(position)
        mPreviousRssPosition = position
    }

    inner class UserActivityCountDownTimer(startTime: Long, interval: Long) : CountDownTimer(startTime, interval) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            stopSnowplowPing()
        }
    }
}
