package dk.velrotor.live_feed.tabbaritem

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.model.FullRSS
import dk.velrotor.live_feed.LiveFeedRepository
import dk.velrotor.live_feed.currentItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The items of the live news screen: the current items of the feed. */
class LiveFeedViewModel : ViewModel() {

    private val repository = LiveFeedRepository()

    fun getRssItems(url: String): Flow<List<FullRSS>> = flow {
        emit(repository.getLiveFeedItems(url).currentItems())
    }
}
