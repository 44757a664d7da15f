// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): creates trackers
// that send their events to the configured collector.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController

object Snowplow {
    @JvmStatic
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        trackerConfig: TrackerConfiguration,
    ) = TrackerController(namespace, network, trackerConfig)
}
