/*
 * Shows one live feed article through the inherited detail view and reports how it was read
 * whenever the fragment pauses. Creating the view records a start time. On pause, the stored
 * access source, the web view's scroll percentage and that start time go to tracking. A character
 * count is sent with them, fetched from the article's source URL off the main thread. An access
 * source of "category view" is then rewritten to "article view".
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.NetworksUtility
import dk.velrotor.live_feed.tabbaritem.LiveFeedDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import kotlin.math.roundToInt

class CSOELiveFeedDetailFragment : LiveFeedDetailFragment() {

    private val EXTRA_RSS_ITEM = "extra_rss_item"
    var startingTimeStamp : Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Set the starting UTC timestamp when the article is opened/shown
        startingTimeStamp = System.currentTimeMillis()

        return view
    }

    override fun onPause() {
        super.onPause()
        if (mRssItem != null) {
            activity?.let {
                val prefs = it.getPreferences(Context.MODE_PRIVATE)
                prefs?.getString(ACCESS_SOURCE, "")?.let { print ->
                    if (print.isNotBlank()) {
                        if (NetworksUtility.isNetworkAvailable()) {
                            // These values are read now so the coroutine reports the state at
                            // pause, not what the fragment holds once the page download finishes.
                            val rssItem = mRssItem!!
                            val scrollDepth = getScrollDepth()
                            val startTime = startingTimeStamp
                            CoroutineScope(Dispatchers.Main).launch {
                                TrackingUtilities.emarsysTrackLiveArticleEnd(
                                    rssItem,
                                    print,
                                    scrollDepth,
                                    startTime,
                                    getNumberOfCharacthers(rssItem.source)
                                    )
                            }
                        }

                        // After this rewrite, later pauses report "article view" instead of the
                        // original entry point.
                        if(print == "category view")
                            prefs?.edit()?.putString(ACCESS_SOURCE, "article view")?.apply()
                    }
                }
            }
        }

    }

    /**
     * Returns the scroll position as a whole percent of the scrollable height. Example:
     * contentHeight 2000 at scale 1.5 in a 1000 px view gives 2000 scrollable px, and scrollY 500
     * gives 500 / 20 = "25". No web view or no scroll gives "0".
     */
    private fun getScrollDepth() : String {
        if (mWebView != null) {
            // Scrollable height of the content
            val scrollPos : Float = mWebView!!.contentHeight * mWebView!!.scale - mWebView!!.height
            val currentPos : Int = mWebView!!.scrollY

            if (currentPos > 0)
                return String.format("%d", (currentPos / (scrollPos.toDouble() / 100.0)).roundToInt())
            else
                return "0"
        }
        return "0"
    }

    private suspend fun getNumberOfCharacthers(urlToParse: String) : String? {
        return getTextFromUrl(urlToParse)?.length?.toString()
    }

    /**
     * Downloads and parses the page on the IO dispatcher and returns all of its text. An
     * IOException yields null, so the count passed to tracking is null too.
     */
    private suspend fun getTextFromUrl(urlToParse: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val doc: Document = Jsoup.connect(urlToParse).get()
                doc.wholeText()
            } catch (e: IOException) {
                null
            }
        }
    }

    companion object {
        fun newInstance(rssItem: FullRSS) =
            CSOELiveFeedDetailFragment().apply {
                arguments = bundleOf(EXTRA_RSS_ITEM to rssItem)
            }

        const val ACCESS_SOURCE = "access_source"
    }

}
