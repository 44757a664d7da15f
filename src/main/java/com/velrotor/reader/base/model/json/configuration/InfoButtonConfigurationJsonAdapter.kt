/*
 * Reads and writes InfoButtonConfiguration as JSON with keys "shortcutToTabbarType", "icon" and
 * "extra". The two constructor strings are gathered first and the object is built from them.
 * extra, a property of ExtraConfigurationItem, is assigned afterwards and only if its key was
 * seen. Unknown keys are skipped, and missing or null ones leave the matching fields null.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InfoButtonConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoButtonConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "shortcutToTabbarType", "icon", "extra"
    )

    /**
     * Serves both string keys, not only shortcutToTabbarType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "shortcutToTabbarType"
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java
        ), emptySet(), "extra"
    )

    override fun toString(): String = "GeneratedJsonAdapter(InfoButtonConfiguration)"

    override fun fromJson(reader: JsonReader): InfoButtonConfiguration {
        reader.beginObject()
        var shortcutToTabbarType: String? = null
        var icon: String? = null
        var extra: Map<String, Any>? = null
        // Lets an explicit "extra": null still be assigned, while an absent key keeps the base
        // class default.
        var extra_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shortcutToTabbarType = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableStringAdapter.fromJson(reader)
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
        // Consumes the closing brace so the reader sits after this object for whatever reads next.
        reader.endObject()
        val result = InfoButtonConfiguration(
            shortcutToTabbarType = shortcutToTabbarType,
            icon = icon
        )
        if (extra_set) {
            result.extra = extra
        }
        return result
    }

    /**
     * Writes all three keys every time in the order shown, including extra from the base class.
     */
    override fun toJson(writer: JsonWriter, value_: InfoButtonConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortcutToTabbarType")
        nullableStringAdapter.toJson(writer, value_.shortcutToTabbarType)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
