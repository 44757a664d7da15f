/*
 * Reads and writes AudioConfiguration as JSON with keys "directory", "file_name" and "extra".
 * fromJson collects the two constructor strings and builds the object. It then assigns extra
 * afterwards, because extra is a mutable property inherited from ExtraConfigurationItem rather
 * than a constructor argument. toJson writes the three keys in that order.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AudioConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "directory", "file_name", "extra"
    )

    /**
     * Shared by both string keys, directory and file_name, even though it is requested under the
     * name "directory".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "directory"
    )

    /**
     * Values inside extra are typed as Any, so Moshi returns generic types; for example, a JSON
     * number such as 3 comes back as the Double 3.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java
        ), emptySet(), "extra"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AudioConfiguration)"

    override fun fromJson(reader: JsonReader): AudioConfiguration {
        reader.beginObject()
        var directory: String? = null
        var filename: String? = null
        var extra: Map<String, Any>? = null
        // Records whether the key appeared at all. An absent "extra" leaves the base class default
        // untouched, while a present one, even a JSON null, is assigned.
        var extra_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> directory = nullableStringAdapter.fromJson(reader)
                // The JSON key is "file_name", but the property it fills is filename.
                1 -> filename = nullableStringAdapter.fromJson(reader)
                2 -> {
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    extra_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AudioConfiguration(
            directory = directory,
            filename = filename
        )
        if (extra_set) {
            result.extra = extra
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AudioConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("directory")
        nullableStringAdapter.toJson(writer, value_.directory)
        writer.name("file_name")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
