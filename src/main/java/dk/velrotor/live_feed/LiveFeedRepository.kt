/*
 * Enriches the feed URL and runs LiveFeedRepositoryGetLiveFeedItemsItemsListClosure on the IO
 * dispatcher. It then returns the fullRSSItems of that closure's result to the caller.
 */
package dk.velrotor.live_feed

import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.network.URLHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveFeedRepository {

    suspend fun getLiveFeedItems(urlLiveFeed: String): List<FullRSS> {
        val url = URLHelper.enrichUrl(urlLiveFeed)

        val liveFeedParser = withContext(Dispatchers.IO, LiveFeedRepositoryGetLiveFeedItemsItemsListClosure(url))
        return liveFeedParser.fullRSSItems
    }

}
