/*
 * Converts ArchiveSearchResultItem to and from JSON with Moshi's streaming reader and writer.
 * Reading walks the object's keys once and matches each against a fixed option list, whose index
 * picks the field. Values go into local nullable slots, and the item is built only after the
 * object ends, so all ten fields must appear and none may be JSON null. Writing emits all ten
 * fields in a fixed order. Field values pass through adapters taken from the Moshi instance at
 * construction.
 */
package com.velrotor.reader.base.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveSearchResultItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArchiveSearchResultItem>() {
  /**
   * The order of these keys defines the indices that selectName returns and that the when in
   * fromJson matches. Inserting or reordering a name without renumbering the branches would send
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customer", "catalog",
      "folder_id", "publication_date", "title", "page", "page_teaser_image_url", "text_snippets",
      "image_snippet_urls", "preferred_snippet_type")

  /**
   * One String adapter serves all seven string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customer")

  /**
   * Used only for page.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  /**
   * Shared by text_snippets and image_snippet_urls. It is built from a parameterized List<String>
   * type so that Moshi supplies its collection adapter with String elements.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "textSnippets")

  /**
   * The capacity 45 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 23 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ArchiveSearchResultItem").append(')') }

  override fun fromJson(reader: JsonReader): ArchiveSearchResultItem {
    // A local that is still null means its key has not been seen yet, which the constructor call
    // below turns into a missing-property error.
    var customer: String? = null
    var catalog: String? = null
    var folderId: String? = null
    var publicationDate: String? = null
    var title: String? = null
    var page: Int? = null
    var pageTeaserImageUrl: String? = null
    var textSnippets: List<String>? = null
    var imageSnippetUrls: List<String>? = null
    var preferredSnippetType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for an unlisted key. If a key
      // repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails here with unexpectedNull. This differs
        // from the missingProperty error raised after the loop when the key is absent.
        0 -> customer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer",
            "customer", reader)
        1 -> catalog = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalog",
            "catalog", reader)
        2 -> folderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderId",
            "folder_id", reader)
        3 -> publicationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicationDate",
            "publication_date", reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        5 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        6 -> pageTeaserImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageTeaserImageUrl",
            "page_teaser_image_url", reader)
        7 -> textSnippets = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSnippets",
            "text_snippets", reader)
        8 -> imageSnippetUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageSnippetUrls",
            "image_snippet_urls", reader)
        9 -> preferredSnippetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferredSnippetType",
            "preferred_snippet_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value pending; skipping the value as well puts the
          // reader on the next key, so unknown keys are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // The required-field checks run after the closing brace is consumed.
    reader.endObject()
    // The first field still null, in parameter order, raises missingProperty. For example, an
    // object lacking both title and page reports title.
    return ArchiveSearchResultItem(
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader),
        catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader),
        folderId = folderId ?: throw Util.missingProperty("folderId", "folder_id", reader),
        publicationDate = publicationDate ?: throw Util.missingProperty("publicationDate",
            "publication_date", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        pageTeaserImageUrl = pageTeaserImageUrl ?: throw Util.missingProperty("pageTeaserImageUrl",
            "page_teaser_image_url", reader),
        textSnippets = textSnippets ?: throw Util.missingProperty("textSnippets", "text_snippets",
            reader),
        imageSnippetUrls = imageSnippetUrls ?: throw Util.missingProperty("imageSnippetUrls",
            "image_snippet_urls", reader),
        preferredSnippetType = preferredSnippetType ?: throw Util.missingProperty(
            "preferredSnippetType", "preferred_snippet_type", reader)
    )
  }

  /**
   * Keys are written in the same order as options, but fromJson matches by name, so key order in
   * the input does not matter.
   */
  override fun toJson(writer: JsonWriter, value: ArchiveSearchResultItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customer")
    stringAdapter.toJson(writer, value.customer)
    writer.name("catalog")
    stringAdapter.toJson(writer, value.catalog)
    writer.name("folder_id")
    stringAdapter.toJson(writer, value.folderId)
    writer.name("publication_date")
    stringAdapter.toJson(writer, value.publicationDate)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("page_teaser_image_url")
    stringAdapter.toJson(writer, value.pageTeaserImageUrl)
    writer.name("text_snippets")
    listOfStringAdapter.toJson(writer, value.textSnippets)
    writer.name("image_snippet_urls")
    listOfStringAdapter.toJson(writer, value.imageSnippetUrls)
    writer.name("preferred_snippet_type")
    stringAdapter.toJson(writer, value.preferredSnippetType)
    writer.endObject()
  }
}
