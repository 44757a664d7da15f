package com.velrotor.reader.base.tracking

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.preferences.AppPrefs
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's tracking: while tracking is enabled, the trackers the app names in the string array `trackers` (the
 * classes of their Kotlin objects), and every event handed on to each of them.
 */
object TrackingUtilities {

    private val trackers = CopyOnWriteArrayList<AbstractTracker>()

    /** Measures the engagement with the article shown now; null while none is. */
    @get:JvmName("engagementDurationHandler")
    var engagementDurationHandler: EngagementDurationHandler? = null
        private set

    init {
        if (AppPrefs.instance().trackingEnabled) setupTrackers(ContextHolder.instance.context)
    }

    fun getEngagementDurationHandler(): EngagementDurationHandler? = engagementDurationHandler

    fun getTrackers(): List<AbstractTracker> = trackers

    /** Sets up and enables the app's trackers (the callers do so once tracking is allowed). */
    fun setupTrackers(context: Context) {
        val configured = context.resources.getStringArray(R.array.trackers).map {
            Class.forName(it).getField("INSTANCE").get(null) as AbstractTracker
        }
        configured.forEach { it.enableTracking(true) }
        trackers.addAllAbsent(configured)
    }

    fun clear() {
        trackers.clear()
    }

    private inline fun track(event: (AbstractTracker) -> Unit) {
        for (tracker in trackers) {
            if (tracker.isTrackingEnabled) event(tracker)
        }
    }

    fun applicationStarted(firstRun: Boolean, startingMethod: AbstractTracker.StartingMethods, versionChanged: Boolean) =
        track { it.applicationStarted(firstRun, startingMethod, versionChanged) }

    fun applicationStopped() = track { it.applicationStopped() }

    fun applicationDestroyed() = track { it.applicationDestroyed() }

    fun trackScreenOpening(screenName: String) = track { it.trackScreenOpening(screenName) }

    fun trackUniverseSwitch(universe: String) = track { it.trackUniverseSwitch(universe) }

    fun trackingModuleInteraction(moduleName: String, moduleType: String) =
        track { it.trackingModuleInteraction(moduleName, moduleType) }

    fun userLoginChanged() = track { it.userLoginChanged() }

    fun trackRSS(rssItem: FullRSS) = track { it.trackRSS(rssItem) }

    fun snowplowPing(liveNewsArticle: FullRSS) = track { it.snowplowPing(liveNewsArticle) }

    fun emarsysTrackCategory(category: String) = track { it.emarsysTrackCategory(category) }

    fun emarsysTrackLiveArticleEnd(
        liveNewsArticle: FullRSS,
        accessSource: String?,
        scrollDepth: String?,
        startingTimeStamp: Long,
        characterCount: String?,
    ) = track { it.emarsysTrackLiveArticleEnd(liveNewsArticle, accessSource, scrollDepth, startingTimeStamp, characterCount) }

    fun trackSharing(
        catalog: Catalog?,
        article: Article?,
        rssItem: FullRSS?,
        type: AbstractTracker.Type,
        target: AbstractTracker.SharingTarget,
    ) = track { it.trackSharing(catalog, article, rssItem, type, target) }

    /** The article is shown: its engagement is measured from now on. */
    fun trackEngagementStart(source: String?, catalog: Catalog?, article: Article, method: AbstractTracker.ZoomMethod) {
        engagementDurationHandler = EngagementDurationHandler()
        track { it.trackEngagementStart(source, catalog, article, method) }
    }

    /** The article is left: hands on the time the user was engaged with it. */
    fun trackEngagementStop(article: Article?) {
        article ?: return
        val handler = engagementDurationHandler ?: return
        engagementDurationHandler = null
        val engagedSeconds = handler.engagedSeconds()
        track { it.trackEngagementStop(article, engagedSeconds) }
    }

    fun trackPublicationOpening(catalog: Catalog, source: String?, sectionName: String?) =
        track { it.trackPublicationOpening(catalog, source, sectionName) }

    fun trackPublicationClosed(catalog: Catalog, openSeconds: Long) = track { it.trackPublicationClosed(catalog, openSeconds) }

    fun trackDeletePublication(catalog: Catalog, automatic: Boolean) = track { it.trackDeletePublication(catalog, automatic) }
}
