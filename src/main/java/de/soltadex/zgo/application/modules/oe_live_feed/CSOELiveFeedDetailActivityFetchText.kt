/*
 * A suspend function object, run with a coroutine scope, that downloads the page at url through
 * Jsoup.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import kotlinx.coroutines.CoroutineScope
import org.jsoup.Jsoup

// Get full text from url
internal class CSOELiveFeedDetailActivityFetchText(private val url: String) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // Jsoup's get blocks the calling thread until the page is fetched and parsed.
        val doc = Jsoup.connect(url).get()
        return doc.wholeText()
    }
}
