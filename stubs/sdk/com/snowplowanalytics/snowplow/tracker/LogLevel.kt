// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): tracker logging.
package com.snowplowanalytics.snowplow.tracker

enum class LogLevel { OFF, VERBOSE }
