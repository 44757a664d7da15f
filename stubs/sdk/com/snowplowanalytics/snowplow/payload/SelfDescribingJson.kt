// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): data with the
// Iglu schema that describes it.
package com.snowplowanalytics.snowplow.payload

import org.json.JSONObject

class SelfDescribingJson(val schema: String, val data: Map<String, Any?>) {
    fun toJson(): JSONObject = JSONObject().put("schema", schema).put("data", JSONObject(data))
}
