/*
 * Converts BookmarksModuleConfiguration to and from JSON with Moshi. fromJson reads each
 * recognised key into a local variable and skips unknown keys. It then builds the object from the
 * required title and copies in only the fields that appeared, so absent keys leave whatever the
 * class itself initialises. Non-null fields reject a JSON null, while nullable fields carry a _set
 * flag so that an explicit null still overwrites. toJson writes all 23 keys in one fixed order.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookmarksModuleConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookmarksModuleConfiguration>() {
  /**
   * The position of each name here is the branch number that selectName returns to fromJson's
   * when, so "leftMargin" at position 5 lands in branch 5. Inserting or reordering names means
   * renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title",
      "extra",
      "fillContainer",
      "hideOnPhone",
      "hideOnTablet",
      "leftMargin",
      "marginAboveTitle",
      "marginBelowTitle",
      "moduleBackgroundColor",
      "moduleItemBackgroundColor",
      "moduleItemHeadlineColor",
      "moduleItemHeadlineFont",
      "moduleItemHeadlineSize",
      "moduleItemSubheadlineColor",
      "moduleItemSubheadlineFont",
      "moduleItemSubheadlineSize",
      "moduleTitle",
      "moduleTitleColor",
      "moduleTitleFont",
      "moduleTitleSize",
      "numberOfRows",
      "type",
      "moduleHeight")

  /**
   * One instance serves every non-null String property: title, moduleTitleColor and
   * moduleTitleFont.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * The wildcard key and value types let extra hold any JSON object, with its values left as
   * Moshi's default decoding yields them.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<Any?, Any?>?> =
      moshi.adapter<Map<Any?, Any?>?>(Types.newParameterizedType(Map::class.java,
      Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  /**
   * Shared by fillContainer, hideOnPhone and hideOnTablet, all of which reject a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "fillContainer")

  /**
   * Shared by the six non-null Int properties, from leftMargin through moduleHeight.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "leftMargin")

  /**
   * Reads and writes every optional String, including type, and passes JSON null through as Kotlin
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "moduleBackgroundColor")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as null rather
   * than failing as it would with the primitive int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "moduleItemHeadlineSize")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BookmarksModuleConfiguration").append(')') }

  /**
   * Every local starts as null, which means "not seen". The matching _set flags are needed only
   * where null is also a legal parsed value. If a key repeats, the last occurrence wins because
   * the local is simply overwritten.
   */
  override fun fromJson(reader: JsonReader): BookmarksModuleConfiguration {
    var title: String? = null
    var extra: Map<Any?, Any?>? = null
    // Tells an absent "extra" apart from "extra": null, since both leave the local null.
    var extra_set = false
    var fillContainer: Boolean? = null
    var hideOnPhone: Boolean? = null
    var hideOnTablet: Boolean? = null
    var leftMargin: Int? = null
    var marginAboveTitle: Int? = null
    var marginBelowTitle: Int? = null
    var moduleBackgroundColor: String? = null
    var moduleBackgroundColor_set = false
    var moduleItemBackgroundColor: String? = null
    var moduleItemBackgroundColor_set = false
    var moduleItemHeadlineColor: String? = null
    var moduleItemHeadlineColor_set = false
    var moduleItemHeadlineFont: String? = null
    var moduleItemHeadlineFont_set = false
    var moduleItemHeadlineSize: Int? = null
    var moduleItemHeadlineSize_set = false
    var moduleItemSubheadlineColor: String? = null
    var moduleItemSubheadlineColor_set = false
    var moduleItemSubheadlineFont: String? = null
    var moduleItemSubheadlineFont_set = false
    var moduleItemSubheadlineSize: Int? = null
    var moduleItemSubheadlineSize_set = false
    var moduleTitle: String? = null
    var moduleTitle_set = false
    var moduleTitleColor: String? = null
    var moduleTitleFont: String? = null
    var moduleTitleSize: Int? = null
    var numberOfRows: Int? = null
    var type: String? = null
    var type_set = false
    var moduleHeight: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the current name against options and returns its position, or -1 when
      // no name matches.
      when (reader.selectName(options)) {
        // title is the one property that fromJson fails on when it is absent. A JSON null here
        // throws unexpectedNull immediately, naming the property and the reader's path.
        0 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        1 -> {
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          extra_set = true
        }
        2 -> fillContainer = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fillContainer", "fillContainer", reader)
        3 -> hideOnPhone = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
        4 -> hideOnTablet = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
        5 -> leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftMargin",
            "leftMargin", reader)
        6 -> marginAboveTitle = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
        7 -> marginBelowTitle = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
        // For nullable fields the parsed value, null included, is stored, and the flag records
        // that the key was present.
        8 -> {
          moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleBackgroundColor_set = true
        }
        9 -> {
          moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleItemBackgroundColor_set = true
        }
        10 -> {
          moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineColor_set = true
        }
        11 -> {
          moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineFont_set = true
        }
        12 -> {
          moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemHeadlineSize_set = true
        }
        13 -> {
          moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineColor_set = true
        }
        14 -> {
          moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineFont_set = true
        }
        15 -> {
          moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemSubheadlineSize_set = true
        }
        16 -> {
          moduleTitle = nullableStringAdapter.fromJson(reader)
          moduleTitle_set = true
        }
        // Unlike moduleTitle, moduleTitleColor, moduleTitleFont and moduleTitleSize must not be
        // null when present.
        17 -> moduleTitleColor = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
        18 -> moduleTitleFont = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
        19 -> moduleTitleSize = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
        20 -> numberOfRows = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
        21 -> {
          type = nullableStringAdapter.fromJson(reader)
          type_set = true
        }
        22 -> moduleHeight = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name, or the next hasNext/selectName would
          // land on the unread value instead of the following name.
          reader.skipValue()
        }
      }
    }
    // endObject requires that the closing brace be the next token, which holds here because the
    // loop only exits once hasNext is false.
    reader.endObject()
    // title is the only constructor argument, so a missing title throws missingProperty before any
    // other field is applied. Everything else is assigned afterwards as a mutable property.
    return BookmarksModuleConfiguration(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    ).apply {
      // Flagged fields copy the parsed value even when it is null. For example,
      // {"title":"A","moduleTitle":null} sets moduleTitle to null, while {"title":"A"} leaves
      // moduleTitle as the constructor set it.
      if (extra_set) {
        this.extra = extra
      }
      // Non-null fields need no flag, because parsing never leaves them null once seen. A non-null
      // local therefore means the key was present.
      fillContainer?.let {
        this.fillContainer = it
      }
      hideOnPhone?.let {
        this.hideOnPhone = it
      }
      hideOnTablet?.let {
        this.hideOnTablet = it
      }
      leftMargin?.let {
        this.leftMargin = it
      }
      marginAboveTitle?.let {
        this.marginAboveTitle = it
      }
      marginBelowTitle?.let {
        this.marginBelowTitle = it
      }
      if (moduleBackgroundColor_set) {
        this.moduleBackgroundColor = moduleBackgroundColor
      }
      if (moduleItemBackgroundColor_set) {
        this.moduleItemBackgroundColor = moduleItemBackgroundColor
      }
      if (moduleItemHeadlineColor_set) {
        this.moduleItemHeadlineColor = moduleItemHeadlineColor
      }
      if (moduleItemHeadlineFont_set) {
        this.moduleItemHeadlineFont = moduleItemHeadlineFont
      }
      if (moduleItemHeadlineSize_set) {
        this.moduleItemHeadlineSize = moduleItemHeadlineSize
      }
      if (moduleItemSubheadlineColor_set) {
        this.moduleItemSubheadlineColor = moduleItemSubheadlineColor
      }
      if (moduleItemSubheadlineFont_set) {
        this.moduleItemSubheadlineFont = moduleItemSubheadlineFont
      }
      if (moduleItemSubheadlineSize_set) {
        this.moduleItemSubheadlineSize = moduleItemSubheadlineSize
      }
      if (moduleTitle_set) {
        this.moduleTitle = moduleTitle
      }
      moduleTitleColor?.let {
        this.moduleTitleColor = it
      }
      moduleTitleFont?.let {
        this.moduleTitleFont = it
      }
      moduleTitleSize?.let {
        this.moduleTitleSize = it
      }
      numberOfRows?.let {
        this.numberOfRows = it
      }
      if (type_set) {
        this.type = type
      }
      moduleHeight?.let {
        this.moduleHeight = it
      }
    }
  }

  /**
   * A null value_ is refused; wrapping this adapter with nullSafe() lets it write JSON null
   * instead. Every property is written on each call, whether or not it was present when read.
   */
  override fun toJson(writer: JsonWriter, value_: BookmarksModuleConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    // title, moduleTitleColor and moduleTitleFont go through the non-null String adapter, matching
    // how fromJson reads them.
    stringAdapter.toJson(writer, value_.title)
    writer.name("extra")
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra as Map<Any?, Any?>?)
    writer.name("fillContainer")
    booleanAdapter.toJson(writer, value_.fillContainer)
    writer.name("hideOnPhone")
    booleanAdapter.toJson(writer, value_.hideOnPhone)
    writer.name("hideOnTablet")
    booleanAdapter.toJson(writer, value_.hideOnTablet)
    writer.name("leftMargin")
    intAdapter.toJson(writer, value_.leftMargin)
    writer.name("marginAboveTitle")
    intAdapter.toJson(writer, value_.marginAboveTitle)
    writer.name("marginBelowTitle")
    intAdapter.toJson(writer, value_.marginBelowTitle)
    writer.name("moduleBackgroundColor")
    // Nullable properties are handed to the nullable adapters as they are, so a null becomes a
    // JSON null value subject to the writer's null settings.
    nullableStringAdapter.toJson(writer, value_.moduleBackgroundColor)
    writer.name("moduleItemBackgroundColor")
    nullableStringAdapter.toJson(writer, value_.moduleItemBackgroundColor)
    writer.name("moduleItemHeadlineColor")
    nullableStringAdapter.toJson(writer, value_.moduleItemHeadlineColor)
    writer.name("moduleItemHeadlineFont")
    nullableStringAdapter.toJson(writer, value_.moduleItemHeadlineFont)
    writer.name("moduleItemHeadlineSize")
    nullableIntAdapter.toJson(writer, value_.moduleItemHeadlineSize)
    writer.name("moduleItemSubheadlineColor")
    nullableStringAdapter.toJson(writer, value_.moduleItemSubheadlineColor)
    writer.name("moduleItemSubheadlineFont")
    nullableStringAdapter.toJson(writer, value_.moduleItemSubheadlineFont)
    writer.name("moduleItemSubheadlineSize")
    nullableIntAdapter.toJson(writer, value_.moduleItemSubheadlineSize)
    writer.name("moduleTitle")
    nullableStringAdapter.toJson(writer, value_.moduleTitle)
    writer.name("moduleTitleColor")
    stringAdapter.toJson(writer, value_.moduleTitleColor)
    writer.name("moduleTitleFont")
    stringAdapter.toJson(writer, value_.moduleTitleFont)
    writer.name("moduleTitleSize")
    intAdapter.toJson(writer, value_.moduleTitleSize)
    writer.name("numberOfRows")
    intAdapter.toJson(writer, value_.numberOfRows)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("moduleHeight")
    // Keys are written in the same order as options. That order is not required for reading,
    // because fromJson matches by name in any order.
    intAdapter.toJson(writer, value_.moduleHeight)
    writer.endObject()
  }
}
