/*
 * Sends three Emarsys custom events: category views, paywall impressions and article ends. Each
 * event is a map of string attributes that includes a CET-formatted timestamp. Article identifiers
 * get a prefix derived from the app's package name. Ids, titles and bylines pass through
 * maxLength, which caps them at EVENT_MAX_LENGTH and replaces blank values with "N/A".
 */
package de.soltadex.zgo.application.emarsys.tracking

import com.emarsys.Emarsys
import com.velrotor.reader.Application
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.utils.Screen
import de.soltadex.ozapp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

object EmarsysTracker : AbstractTracker() {
    /**
     * Character cap used by maxLength for the event id, title and byline. The category and the
     * external id are not capped.
     */
    private const val EVENT_MAX_LENGTH = 100


    /**
     * Returns the object itself and is exposed as a static getter for Java callers.
     */
    @JvmStatic
    val instance: EmarsysTracker by lazy {
        this
    }


    override fun emarsysTrackCategory(category: String) {
        val timestamp = LinkedHashMap<String, String>()
        val now = Date(System.currentTimeMillis())
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads. The Z pattern appends the zone offset, for example +0100.
        val fmt = SimpleDateFormat("HH:mm yyyy.MM.dd Z")
        fmt.timeZone = TimeZone.getTimeZone("CET")
        val cetTimestamp = fmt.format(now)

        timestamp["vl_value_category_name"] = category
        timestamp["vl_value_timestamp"] = cetTimestamp
        Emarsys.trackCustomEvent("vl_liveevent_category", timestamp.toMap())
    }

    override fun emarsysTrackPaywallShown(liveNewsArticle: FullRSS) {
        val timestamp = LinkedHashMap<String, String>()
        val now = Date(System.currentTimeMillis())
        val fmt = SimpleDateFormat("HH:mm yyyy.MM.dd Z")
        fmt.timeZone = TimeZone.getTimeZone("CET")
        val cetTimestamp = fmt.format(now)

        // A random UUID string is 36 characters long, so the 100-character cap never truncates it.
        val event_id = UUID.randomUUID().toString()

        timestamp["vl_value_timestamp"] = cetTimestamp
        // Prefix and id are joined directly. For example, "OZ" plus article 123 gives "OZ123", and
        // an unmatched package gives just "123".
        timestamp["vl_value_article_external_id"] = getAppPrefix() + liveNewsArticle.articleid.toString()
        timestamp["vl_value_event_id"] = maxLength(event_id, EVENT_MAX_LENGTH)


        Emarsys.trackCustomEvent("vl_liveevent_paywall_shown", timestamp.toMap())
    }


    override fun emarsysTrackLiveArticleEnd(liveNewsArticle: FullRSS, accessSource: String?, scrollDepth: String?, startingTimeStamp: Long, characterCount: String?) {
        val endingTimeStamp = System.currentTimeMillis()
        // Duration in seconds; an unknown start counts as 1 ms
        val duration = if (startingTimeStamp != 0L) {
            // Integer division truncates, so 4999 ms elapsed reports 4, and the unknown-start
            // value of 1 ms reports 0.
            endingTimeStamp - startingTimeStamp
        } else {
            1L
        } / 1000

        // The orientation is sent as the app's string resource text, so its value depends on the
        // resources in use.
        val orientation = if (Screen.isInLandscape()) {
            Application.getVR().getString(R.string.landscape)
        } else {
            Application.getVR().getString(R.string.portrait)
        }

        // The timestamp marks the end of reading, not when the article was opened.
        val now = Date(endingTimeStamp)
        val fmt = SimpleDateFormat("HH:mm yyyy.MM.dd Z")
        fmt.timeZone = TimeZone.getTimeZone("CET")
        val cetTimestamp = fmt.format(now)

        val event_id = UUID.randomUUID().toString()

        val timestamp = LinkedHashMap<String, String>()
        timestamp["vl_value_article_external_id"] = getAppPrefix() + liveNewsArticle.articleid.toString()
        timestamp["vl_value_article_access_method"] = "Click"
        // Null optional inputs become empty strings here. They do not become "N/A", because
        // maxLength is not applied to them.
        timestamp["vl_value_article_access_source"] = accessSource ?: ""
        timestamp["vl_value_duration"] = duration.toString()
        timestamp["vl_value_timestamp"] = cetTimestamp
        timestamp["vl_value_article_scroll_depth"] = scrollDepth ?: ""
        timestamp["vl_value_article_character_count"] = characterCount ?: ""
        timestamp["vl_value_orientation"] = orientation
        timestamp["vl_value_event_id"] = maxLength(event_id, EVENT_MAX_LENGTH)
        timestamp["vl_value_article_title"] = maxLength(liveNewsArticle.title, EVENT_MAX_LENGTH)
        // The category is sent untruncated, and a blank value is not replaced.
        timestamp["vl_value_article_category"] = liveNewsArticle.category
        timestamp["vl_value_article_author"] = maxLength(liveNewsArticle.byline, EVENT_MAX_LENGTH)

        Emarsys.trackCustomEvent("vl_liveevent_article_end", timestamp.toMap())
    }

    private fun getAppPrefix(): String {
        // Package names that are not listed yield an empty prefix, so the external id is the bare
        // article id.
        return when (ContextHolder.getInstance().appResources.packageName()) {
            "de.soltadex.onapp" -> "ON"
            "de.soltadex.ozapp" -> "OZ"
            "de.soltadex.gaapp" -> "GA"
            "de.soltadex.bzapp" -> "BZ"
            else -> ""
        }
    }

    /**
     * Checks blankness before length, so "   " becomes "N/A". A 150-character title becomes its
     * first 100 characters.
     */
    private fun maxLength(string: String, maxLength: Int): String {
        return if (string.isBlank()) {
            "N/A"
        } else if (string.length > maxLength) {
            string.substring(0, maxLength)
        } else {
            string
        }
    }
}
