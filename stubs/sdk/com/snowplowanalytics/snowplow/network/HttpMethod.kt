// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): how events are sent.
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { GET, POST }
