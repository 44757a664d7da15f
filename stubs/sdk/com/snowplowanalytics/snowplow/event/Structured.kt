// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): a structured
// event (e=se).
package com.snowplowanalytics.snowplow.event

class Structured(val category: String, val action: String) : AbstractEvent() {
    override fun payload() = linkedMapOf("e" to "se", "se_ca" to category, "se_ac" to action)
}
