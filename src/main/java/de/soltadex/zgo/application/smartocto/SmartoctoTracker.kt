/*
 * Tracks reading and attention time for one article at a time through the tracking SDK,
 * remembering the current article and whether attention measurement is paused. trackRSS runs on
 * the main thread: for the same guid it only resumes attention, and for a new article it flushes
 * the previous one and starts both trackers. pauseAttentionTracking and stopTracking act only when
 * the "tracking" consent group is checked and an article is current.
 */
package de.soltadex.zgo.application.smartocto

import android.os.Handler
import android.os.Looper

import com.cyrivex.sdk.CyriVex
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.tracking.AbstractTracker

object SmartoctoTracker : AbstractTracker() {

    private val TAG = "SmartoctoTracker"
    private var currentFullRSSItem: FullRSS? = null
    /**
     * Starts true; pauses set it true and starts or resumes set it false, so pauseAttention and
     * startAttention are not sent twice in a row.
     */
    private var isAttentionPaused: Boolean = true

    // Singleton instance
    @JvmStatic
    val instance: SmartoctoTracker by lazy { this }

    override fun trackRSS(rssItem: FullRSS) {
        // Work is posted to the main looper, so the article switch happens after this call
        // returns.
        Handler(Looper.getMainLooper()).post {
            // Same guid as the current article: resume attention if paused, then return without
            // restarting the trackers.
            currentFullRSSItem?.takeIf {
                it.guid == rssItem.guid
            }?.run {
                if (isAttentionPaused) {
                    CyriVex.tracking().startAttention()
                    isAttentionPaused = false
                }
                return@post
            }
            // A different article arrived, so the previous one is flushed before the new trackers
            // start.
            currentFullRSSItem?.let {
                CyriVex.tracking().flushArticle()
                currentFullRSSItem = null
                isAttentionPaused = true
            }
            currentFullRSSItem = rssItem
            CyriVex.tracking().startArticleReadTracker(rssItem.url, rssItem.articleid)
            CyriVex.tracking().startAttentionTracker(rssItem.url, rssItem.articleid)
            isAttentionPaused = false
        }
    }

    fun pauseAttentionTracking() {
        if (ConsentPreferences.instance().isConsentGroupChecked("tracking") &&
            currentFullRSSItem != null && !isAttentionPaused
        ) {
            CyriVex.tracking().pauseAttention()
            isAttentionPaused = true
        }
    }

    fun stopTracking() {
        if (ConsentPreferences.instance().isConsentGroupChecked("tracking") &&
            currentFullRSSItem != null
        ) {
            if (!isAttentionPaused) {
                CyriVex.tracking().pauseAttention()
                isAttentionPaused = true
            }
            CyriVex.tracking().flushArticle()
            currentFullRSSItem = null
        }
    }
}
