/*
 * Converts between PodcastChannelGroup and JSON objects with keys "priority" and "name". Reading
 * fills two nullable locals as matching keys appear, then builds the object from them. Writing
 * emits both keys in fixed order. Both fields are nullable, so a missing key, a JSON null or a
 * skipped unknown key never fails the read.
 */
package com.velrotor.reader.base.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PodcastChannelGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PodcastChannelGroup>() {

    /**
     * Order matters: selectName returns a key's index in this list, and that index picks the
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "priority", "name"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "priority"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PodcastChannelGroup)"

    override fun fromJson(reader: JsonReader): PodcastChannelGroup {
        reader.beginObject()
        var priority: Int? = null
        var name: String? = null
        // If a key repeats, the last value read wins, since each branch overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> priority = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PodcastChannelGroup(
            priority = priority,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: PodcastChannelGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
