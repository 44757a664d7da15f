/*
 * Sends article and paywall events to a Snowplow collector through one tracker built from
 * resources when this object initializes. Each public override fills a map with the article id,
 * plus or free type, content type and paywall flag, then calls trackSelfDescribingEvent. That
 * method refreshes the user id and anonymisation from the "targeting" consent group and attaches
 * the map and the user type as two entities. It then tracks either a structured page ping or a
 * screen view. The property initializers read resources at object creation, so ContextHolder must
 * be ready before this object is first used.
 */
package com.velrotor.reader.snowplow

import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.LogLevel
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.AbstractTracker

import kotlin.jvm.JvmStatic

object SnowplowTracker : AbstractTracker() {

    private val resources by lazy { ContextHolder.getInstance().appResources }
    private val context by lazy { ContextHolder.getInstance().context }

    @JvmStatic
    val instance by lazy { SnowplowTracker }

    /**
     * The lazy resources and context are read right here during object initialization, so their
     * laziness only defers work until this object is first accessed.
     */
    private var appId: String = resources.getString(R.string.snowplow_app_id)

    /**
     * Verbose logging is on only when debug_verbose is true. Automatic screen view tracking is
     * off, so screen views come only from the ScreenView events tracked below.
     */
    private val trackerConfig = TrackerConfiguration(appId)
        .logLevel(if (resources.getBoolean(R.bool.debug_verbose)) LogLevel.VERBOSE else LogLevel.OFF)
        .screenViewAutotracking(false)

    private val networkConfig = NetworkConfiguration(
        resources.getString(R.string.snowplow_collector_url),
        HttpMethod.POST
    )
    /**
     * Created once per process with the configured namespace; every event goes through this
     * controller.
     */
    private var tracker: TrackerController = Snowplow.createTracker(
        context,
        resources.getString(R.string.snowplow_namespace),
        networkConfig,
        trackerConfig
    )

    private fun trackSelfDescribingEvent(eventData: Map<String, Any?>, eventName: String) {

        // The user id and anonymisation are reset before each event, so a consent change takes
        // effect on the next event without rebuilding the tracker.
        tracker.subject.apply {
            userId = getCurrentUserID()
        }
        tracker.setUserAnonymisation(!ConsentPreferences.instance().isConsentGroupChecked("targeting"))

        // Only the ping name maps to a structured event with category "mobile" and action
        // "page_ping", and that event does not carry the name. Any other name becomes the screen
        // name, for example a ScreenView named "vl_liveevent_paywall_shown".
        val event: AbstractEvent = if (eventName == "vl_liveevent_article_ping") {
            Structured(
                category = "mobile",
                action = "page_ping"
            )
        } else {
            ScreenView(eventName)
        }
        // Base data schema
        event.entities.add(
            SelfDescribingJson(
                resources.getString(R.string.snowplow_json_schema),
                eventData
            )
        )
        // Custom user type for joining event + zgo ID
        event.entities.add(
            SelfDescribingJson(
                resources.getString(R.string.snowplow_user_type_json_schema),
                mapOf(SNOWPLOW_USER_TYPE to getCurrentUserType())
            )
        )

        tracker.track(event)
    }

    /**
     * Without targeting consent, or without a stored id, the fixed placeholder id is sent instead
     * of a real one.
     */
    private fun getCurrentUserID(): String {
        return if (ConsentPreferences.instance().isConsentGroupChecked("targeting")) {
            UserPreferences.instance().getUserDataValue(ZGO_USER_ID)
                ?: "000000-0000-000000-0000-000000"
        } else {
            "000000-0000-000000-0000-000000"
        }
    }

    /**
     * Falls back to "anonym" under the same two conditions as the user id.
     */
    private fun getCurrentUserType(): String {
        return if (ConsentPreferences.instance().isConsentGroupChecked("targeting")) {
            UserPreferences.instance().getUserDataValue(ZGO_USER_TYPE)
                ?: ZGO_DEFAULT_USER_TYPE
        } else {
            ZGO_DEFAULT_USER_TYPE
        }
    }

    /**
     * Track end of user experience
     * Users etc. and content-page (FullRSS)
     */
    override fun emarsysTrackLiveArticleEnd(
        liveNewsArticle: FullRSS,
        accessSource: String?,
        scrollDepth: String?,
        startingTimeStamp: Long,
        characterCount: String?,
    ) {

        // Only the article fields are sent; the other parameters do not reach the event, and the
        // paywall flag is always false here.
        val webTrackingParams = HashMap<String, Any?>()

        webTrackingParams[SNOWPLOW_ARTICLE_ID] = liveNewsArticle.articleid
        webTrackingParams[SNOWPLOW_ARTICLE_TYPE] =
            if (liveNewsArticle.isProtected) "plus" else "free"
        webTrackingParams[SNOWPLOW_CONTENT_TYPE] = "article"
        webTrackingParams[SNOWPLOW_CONTENT_IS_PAYWALL] = false
        trackSelfDescribingEvent(webTrackingParams, "vl_liveevent_article_end")
    }

    /**
     * A null article still produces an event, carrying only the content type and the paywall flag,
     * which is true here.
     */
    override fun emarsysTrackPaywallShown(liveNewsArticle: FullRSS?) {
        val webTrackingParams = HashMap<String, Any?>()

        if (liveNewsArticle != null) {
            webTrackingParams[SNOWPLOW_ARTICLE_ID] = liveNewsArticle.articleid
            webTrackingParams[SNOWPLOW_ARTICLE_TYPE] =
                if (liveNewsArticle.isProtected) "plus" else "free"
        }
        webTrackingParams[SNOWPLOW_CONTENT_TYPE] = "article"
        webTrackingParams[SNOWPLOW_CONTENT_IS_PAYWALL] = true
        trackSelfDescribingEvent(webTrackingParams, "vl_liveevent_paywall_shown")
    }

    /**
     * Sends the same fields as the article end event, but its name routes it to the structured
     * page ping.
     */
    override fun snowplowPing(liveNewsArticle: FullRSS) {

        val webTrackingParams = HashMap<String, Any?>()

        webTrackingParams[SNOWPLOW_ARTICLE_ID] = liveNewsArticle.articleid
        webTrackingParams[SNOWPLOW_ARTICLE_TYPE] =
            if (liveNewsArticle.isProtected) "plus" else "free"
        webTrackingParams[SNOWPLOW_CONTENT_TYPE] = "article"
        webTrackingParams[SNOWPLOW_CONTENT_IS_PAYWALL] = false
        trackSelfDescribingEvent(webTrackingParams, "vl_liveevent_article_ping")
    }
}
