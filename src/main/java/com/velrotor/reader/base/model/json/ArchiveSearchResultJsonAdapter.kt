/*
 * Converts ArchiveSearchResult to and from JSON with Moshi's streaming API. Keys are matched
 * against a fixed option list, values are gathered into nullable locals, and the result is built
 * after the object closes. The results array is decoded through a list adapter that Moshi resolves
 * for ArchiveSearchResultItem, so each element goes through that type's own adapter. Only
 * next_offset may be absent or null; every other field is required.
 */
package com.velrotor.reader.base.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveSearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArchiveSearchResult>() {
  /**
   * The branch numbers in fromJson follow this key order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "max_snippets",
      "text_snippet_length", "max_results", "next_offset", "results")

  /**
   * Shared by the five required integer fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

  /**
   * javaObjectType selects the boxed Integer, whose standard adapter accepts null, so next_offset
   * may be JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "nextOffset")

  /**
   * Any failure while decoding one element propagates out of this list read and aborts the whole
   * page.
   */
  private val listOfArchiveSearchResultItemAdapter: JsonAdapter<List<ArchiveSearchResultItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArchiveSearchResultItem::class.java),
      emptySet(), "searchResults")

  /**
   * 41 is the exact output length: 21 characters for the prefix, 19 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ArchiveSearchResult").append(')') }

  override fun fromJson(reader: JsonReader): ArchiveSearchResult {
    var offset: Int? = null
    var limit: Int? = null
    var maxSnippets: Int? = null
    var textSnippetLength: Int? = null
    var maxResults: Int? = null
    var nextOffset: Int? = null
    var searchResults: List<ArchiveSearchResultItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        2 -> maxSnippets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSnippets",
            "max_snippets", reader)
        3 -> textSnippetLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSnippetLength",
            "text_snippet_length", reader)
        4 -> maxResults = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxResults",
            "max_results", reader)
        // There is no null check here and no missingProperty check later, so an absent key and a
        // JSON null both leave nextOffset null.
        5 -> nextOffset = nullableIntAdapter.fromJson(reader)
        6 -> searchResults = listOfArchiveSearchResultItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("searchResults", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are reported in constructor order. For example, a body holding only
    // results and next_offset fails on offset.
    return ArchiveSearchResult(
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        maxSnippets = maxSnippets ?: throw Util.missingProperty("maxSnippets", "max_snippets",
            reader),
        textSnippetLength = textSnippetLength ?: throw Util.missingProperty("textSnippetLength",
            "text_snippet_length", reader),
        maxResults = maxResults ?: throw Util.missingProperty("maxResults", "max_results", reader),
        nextOffset = nextOffset,
        searchResults = searchResults ?: throw Util.missingProperty("searchResults", "results",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ArchiveSearchResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("max_snippets")
    intAdapter.toJson(writer, value.maxSnippets)
    writer.name("text_snippet_length")
    intAdapter.toJson(writer, value.textSnippetLength)
    writer.name("max_results")
    intAdapter.toJson(writer, value.maxResults)
    writer.name("next_offset")
    // When nextOffset is null, whether the key appears in the output depends on the writer's
    // serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.nextOffset)
    writer.name("results")
    listOfArchiveSearchResultItemAdapter.toJson(writer, value.searchResults)
    writer.endObject()
  }
}
