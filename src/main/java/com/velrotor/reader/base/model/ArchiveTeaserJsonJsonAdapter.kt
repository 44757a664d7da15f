/*
 * Moshi adapter that reads and writes ArchiveTeaserJson by hand. fromJson walks the object once
 * and matches each key by index against a fixed options table. It hands the two lists to element
 * adapters from Moshi, skips unknown keys, and throws when either list is null or missing. toJson
 * writes both fields in a fixed order and refuses a null value.
 */
package com.velrotor.reader.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velrotor.reader.base.model.ArchiveTeaserJson.TeaserArchive

class ArchiveTeaserJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArchiveTeaserJson>() {
    /**
     * Indices here drive the when in fromJson: 0 is years and 1 is items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("years", "items")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "years")

    private val listOfNullableTeaserArchiveAdapter: JsonAdapter<List<TeaserArchive>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TeaserArchive::class.java), emptySet(),
            "items")

    override fun toString(): String = "GeneratedJsonAdapter(ArchiveTeaserJson)"

    override fun fromJson(reader: JsonReader): ArchiveTeaserJson {
        reader.beginObject()
        var years: List<String>? = null
        var items: List<TeaserArchive>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, while an absent key is caught after
                // endObject; a repeated key keeps its last value.
                0 -> years = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("years",
                    "years", reader)
                1 -> items = listOfNullableTeaserArchiveAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                    "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"years":[]} parses years as an empty list, then fails here because items is
        // missing; empty lists themselves are accepted.
        return ArchiveTeaserJson(
            years = years ?: throw Util.missingProperty("years", "years", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveTeaserJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("years")
        listOfStringAdapter.toJson(writer, value_.years)
        writer.name("items")
        listOfNullableTeaserArchiveAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
