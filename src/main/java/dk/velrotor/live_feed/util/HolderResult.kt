package dk.velrotor.live_feed.util

import com.velrotor.reader.base.model.FullRSS

/** The live feed items the LiveFeedWorker fetched last, until the module takes them in or is detached. */
object HolderResult {

    @Volatile
    var items: List<FullRSS> = emptyList()

    fun cleanItems() {
        items = emptyList()
    }
}
