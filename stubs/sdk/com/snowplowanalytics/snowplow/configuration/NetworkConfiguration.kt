// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): the collector
// endpoint and the HTTP method events are sent with.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod

class NetworkConfiguration(val endpoint: String, val method: HttpMethod)
