package dk.velrotor.live_feed

import com.velrotor.reader.base.model.FullRSS
import kotlinx.coroutines.CoroutineScope

// Downloads and reads the live feed at the given url
internal class LiveFeedRepositoryGetLiveFeedItemsItemsListClosure(
    private val url: String
) : suspend (CoroutineScope) -> FullRSS.Feed {
    override suspend fun invoke(scope: CoroutineScope): FullRSS.Feed = FullRSS.getFullRSSItems(url)
}
