// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): an event with its
// context entities and the tracker protocol fields it adds to the payload.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

abstract class AbstractEvent {
    val entities: MutableList<SelfDescribingJson> = ArrayList()

    internal abstract fun payload(): Map<String, String>
}
