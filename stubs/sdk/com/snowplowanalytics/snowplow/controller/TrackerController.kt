// Stand-in for the Snowplow Android tracker v2+ (not served by any registry at a usable version): tracks events by
// sending them to the collector on a background thread, GET <endpoint>/i?... or POST <endpoint>/com.snowplowanalytics.snowplow/tp2.
package com.snowplowanalytics.snowplow.controller

import android.util.Log
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.LogLevel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class TrackerController internal constructor(
    private val namespace: String,
    private val network: NetworkConfiguration,
    private val config: TrackerConfiguration,
) {
    val subject = Subject()

    private var anonymous = false

    private val emitter = Executors.newSingleThreadExecutor { Thread(it, "snowplow-emitter").apply { isDaemon = true } }

    /** When set, events go out without the subject's user id. */
    fun setUserAnonymisation(userAnonymisation: Boolean) {
        anonymous = userAnonymisation
    }

    fun track(event: AbstractEvent): UUID {
        val eventId = UUID.randomUUID()
        val payload = LinkedHashMap<String, String>()
        payload.putAll(event.payload())
        payload["aid"] = config.appId
        payload["p"] = "mob"
        payload["tna"] = namespace
        payload["tv"] = TRACKER_VERSION
        payload["eid"] = eventId.toString()
        payload["dtm"] = System.currentTimeMillis().toString()
        val userId = subject.userId
        if (!anonymous && userId != null) {
            payload["uid"] = userId
        }
        if (event.entities.isNotEmpty()) {
            payload["co"] = JSONObject().put("schema", CONTEXTS_SCHEMA)
                .put("data", JSONArray(event.entities.map { it.toJson() })).toString()
        }
        // Each event is sent once, in its own request, and is not stored first. The Snowplow
        // tracker instead keeps events in a local store and sends them from there.
        emitter.execute { send(payload) }
        return eventId
    }

    private fun send(payload: Map<String, String>) {
        val endpoint = network.endpoint.trimEnd('/')
        try {
            val connection = if (network.method == HttpMethod.GET) {
                val query = payload.entries.joinToString("&") { (key, value) -> "$key=" + URLEncoder.encode(value, "UTF-8") }
                URL("$endpoint/i?$query").openConnection() as HttpURLConnection
            } else {
                val body = JSONObject().put("schema", PAYLOAD_DATA_SCHEMA)
                    .put("data", JSONArray().put(JSONObject(payload + ("stm" to System.currentTimeMillis().toString()))))
                (URL("$endpoint/com.snowplowanalytics.snowplow/tp2").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    outputStream.use { it.write(body.toString().toByteArray()) }
                }
            }
            val code = connection.responseCode
            connection.disconnect()
            if (config.logLevel == LogLevel.VERBOSE) {
                Log.v(TAG, "event ${payload["eid"]} sent to $endpoint: $code")
            }
        } catch (e: IOException) {
            if (config.logLevel == LogLevel.VERBOSE) {
                Log.v(TAG, "event ${payload["eid"]} not sent to $endpoint", e)
            }
        }
    }

    class Subject {
        var userId: String? = null
    }

    private companion object {
        const val TAG = "Snowplow"
        const val TRACKER_VERSION = "andr-stand-in"
        const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        const val PAYLOAD_DATA_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    }
}
