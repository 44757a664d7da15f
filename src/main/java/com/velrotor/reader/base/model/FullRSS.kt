/*
 * Fetches an RSS feed with OkHttp, parses it with Jsoup's XML parser and maps each item element to
 * a FullRSS, filling blank fields from fallbacks and rewriting dates. getFullRSSItems drives this
 * through parseItem, which reads the item's children via childText, childFlag and toDisplayDate.
 * Read state lives in shared preferences, keyed by guid.
 */
package com.velrotor.reader.base.model

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.utils.Logging
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser

/** An item of the live news, read from an RSS 2.0 feed. Dates are written as dd.MM.yyyy HH:mm. */
class FullRSS(
    val guid: String = "",
    val title: String = "",
    val url: String = "",
    val description: String = "",
    val blurb: String = "",
    val source: String = "",
    imageURL: String = "",
    val category: String = "",
    val byline: String = "",
    val kicker: String = "",
    val published: String = "",
    val lastChangeDate: String = "",
    val startdate: String = "",
    val endDate: String = "",
    val articleid: String = "",
    isPaidContent: Boolean = false,
    val isTop: Boolean = false,
    val isBreakingNews: Boolean = false,
    val isCanceled: Boolean = false,
    val isLebenswelten: Boolean = false,
    val priority: Int = 0,
    val readingTime: Int = 0
) : Serializable {

    /**
     * Copied from the constructor's imageURL; parseItem fills that from the first image element of
     * the item.
     */
    val image: String = imageURL

    val isProtected: Boolean = isPaidContent

    /** Name of the item's page in the local storage. */
    val localName: String
        get() = "rss/" + UUID.nameUUIDFromBytes(guid.toByteArray()) + ".html"

    /** Marks the item as read; true if it had been read before. */
    fun hasBeenRead(): Boolean {
        val prefs = ContextHolder.instance.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Items that share a guid share one flag; for example, guid abc gives the key read_abc.
        val key = READ_KEY_PREFIX + guid
        val wasRead = prefs.getBoolean(key, false)
        // apply() updates the in-memory preferences at once and writes to disk later, so a repeat
        // call already returns true.
        prefs.edit().putBoolean(key, true).apply()
        return wasRead
    }

    /** The items of a downloaded feed. */
    class Feed(val fullRSSItems: List<FullRSS>)

    companion object {
        private const val serialVersionUID = 1L
        private const val PREFERENCES_NAME = "live.feed.actvitiy"
        private const val READ_KEY_PREFIX = "read_"
        private const val DATE_PATTERN = "dd.MM.yyyy HH:mm"
        /**
         * Parsed with Locale.US so English day and month names match on any device; Z also accepts
         * zone names such as GMT.
         */
        private const val RFC_822_PATTERN = "EEE, dd MMM yyyy HH:mm:ss Z"

        /**
         * Created on the first download and shared by later ones, apart from OkHttpFactory.client.
         */
        private val client by lazy { OkHttpClient() }

        /** Downloads the feed at [url] and reads its items; none when it can't be loaded. */
        fun getFullRSSItems(url: String): Feed {
            val items = ArrayList<FullRSS>()
            try {
                // execute() blocks, so this must run off Android's main thread; a non-2xx status
                // is thrown as an IOException so it reaches the catch below.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    // A null charset lets Jsoup read the encoding from the feed, falling back to
                    // UTF-8; the XML parser keeps tag case, so pubDate matches exactly.
                    val document = Jsoup.parse(response.body!!.byteStream(), null, url, Parser.xmlParser())
                    document.getElementsByTag("item").forEach { items.add(parseItem(it)) }
                }
            } catch (e: IOException) {
                // Any failure lands here before an item is parsed, so the Feed comes back empty. A
                // url that OkHttp cannot parse throws an IllegalArgumentException instead, which
                // is not caught here.
                Logging.error("FullRSS", "Could not load the live feed $url", e)
            }
            return Feed(items)
        }

        private fun parseItem(item: Element): FullRSS {
            val link = item.childText("link")
            val description = item.childText("description")
            val published = toDisplayDate(item.childText("pubDate"))
            // && binds tighter than ||, so an enclosure needs an image type, but any media:content
            // or media:thumbnail counts.
            val image = item.children().firstOrNull {
                it.tagName() == "enclosure" && it.attr("type").startsWith("image")
                        || it.tagName() == "media:content" || it.tagName() == "media:thumbnail"
            }?.attr("url").orEmpty()
            // A blank guid or source falls back to the link, and a blank blurb falls back to the
            // description's text without tags. A non-numeric priority or readingtime gives 0.
            return FullRSS(
                guid = item.childText("guid").ifBlank { link },
                title = item.childText("title"),
                url = link,
                description = description,
                blurb = item.childText("blurb").ifBlank { Jsoup.parse(description).text() },
                source = item.childText("contenturl").ifBlank { link },
                imageURL = image,
                category = item.childText("category"),
                byline = item.childText("author").ifBlank { item.childText("dc:creator") },
                kicker = item.childText("kicker"),
                published = published,
                lastChangeDate = toDisplayDate(item.childText("lastchange")).ifBlank { published },
                startdate = toDisplayDate(item.childText("startdate")),
                endDate = toDisplayDate(item.childText("enddate")),
                articleid = item.childText("articleid"),
                isPaidContent = item.childFlag("protected"),
                isTop = item.childFlag("top"),
                isBreakingNews = item.childFlag("breakingnews"),
                isCanceled = item.childFlag("canceled"),
                isLebenswelten = item.childFlag("lebenswelten"),
                priority = item.childText("priority").toIntOrNull() ?: 0,
                readingTime = item.childText("readingtime").toIntOrNull() ?: 0
            )
        }

        /**
         * Looks only at direct children and takes the first with this exact name; text() trims
         * whitespace, and a missing child gives an empty string.
         */
        private fun Element.childText(name: String): String =
            children().firstOrNull { it.tagName() == name }?.text().orEmpty()

        /**
         * Only 1, or true in any case, counts; yes or 0 are false.
         */
        private fun Element.childFlag(name: String): Boolean =
            childText(name).let { it == "1" || it.equals("true", true) }

        // RFC 822 dates (as in pubDate) are rewritten as dd.MM.yyyy HH:mm, other text is kept
        private fun toDisplayDate(text: String): String =
            try {
                // A new formatter is made per call because SimpleDateFormat isn't thread-safe;
                // empty text throws a ParseException and comes back unchanged.
                val date = SimpleDateFormat(RFC_822_PATTERN, Locale.US).parse(text)!!
                SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date)
            } catch (e: ParseException) {
                text
            }
    }
}
