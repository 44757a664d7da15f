/*
 * Converts a JSON object holding a "tabbar" array and an optional "extra" map into a
 * TabbarConfiguration, and converts it back. The list and map adapters are fetched from the
 * supplied Moshi once, at construction, and reused for every read and write. A read takes both
 * values in one pass and builds the object from the item list alone. It then assigns extra
 * afterwards, because the constructor does not take it.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TabbarConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabbarConfiguration>() {
    /**
     * Index order matters: selectName returns 0 for "tabbar" and 1 for "extra", and the when
     * branches in fromJson depend on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabbar", "extra")
    private val listOfTabbarItemConfigurationAdapter = moshi.adapter<List<TabbarItemConfiguration>>(
        Types.newParameterizedType(List::class.java, TabbarItemConfiguration::class.java),
        emptySet(), "tabbarItems"
    )
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "extra"
    )

    override fun fromJson(reader: JsonReader): TabbarConfiguration {

        var tabbarItems: List<TabbarItemConfiguration>? = null
        var extra: Map<String, Any>? = null
        var extraSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "tabbar" is rejected here at once, while an absent key is only
                // detected after the loop ends.
                0 -> tabbarItems = listOfTabbarItemConfigurationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tabbarItems", "tabbar", reader)
                1 -> {
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    extraSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property error is raised only after endObject, so the reader has consumed
        // the whole object before failing.
        val result = tabbarItems?.let {
            TabbarConfiguration(
                tabbarItems = it
            )
        } ?: throw Util.missingProperty("tabbarItems", "tabbar", reader)
        // The flag separates two cases: an absent "extra" key leaves the property as constructed,
        // while an explicit null assigns null.
        if (extraSet) {
            result.extra = extra
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TabbarConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabbar")
        listOfTabbarItemConfigurationAdapter.toJson(writer, value_.tabbarItems)
        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    /**
     * Capacity 41 equals the output length: 21 characters of prefix, 19 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TabbarConfiguration").append(')')
    }
}
