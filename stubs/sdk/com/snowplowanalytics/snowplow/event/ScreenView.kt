// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): a screen view,
// sent as a self-describing event (e=ue) with name and id in ue_pr.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID
import org.json.JSONObject

class ScreenView(val name: String) : AbstractEvent() {
    val id: String = UUID.randomUUID().toString()

    override fun payload(): Map<String, String> {
        val screenView = SelfDescribingJson(SCREEN_VIEW_SCHEMA, mapOf("name" to name, "id" to id))
        val unstructEvent = JSONObject().put("schema", UNSTRUCT_EVENT_SCHEMA).put("data", screenView.toJson())
        return linkedMapOf("e" to "ue", "ue_pr" to unstructEvent.toString())
    }

    private companion object {
        const val SCREEN_VIEW_SCHEMA = "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0"
        const val UNSTRUCT_EVENT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
    }
}
