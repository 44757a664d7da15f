// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): app id, log level
// and screen view autotracking (there is no autotracking in this stand-in).
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.tracker.LogLevel

class TrackerConfiguration(val appId: String) {
    var logLevel = LogLevel.OFF
    var screenViewAutotracking = true

    fun logLevel(logLevel: LogLevel): TrackerConfiguration = apply { this.logLevel = logLevel }

    fun screenViewAutotracking(screenViewAutotracking: Boolean): TrackerConfiguration =
        apply { this.screenViewAutotracking = screenViewAutotracking }
}
