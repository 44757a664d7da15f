/*
 * Converts DFPModuleConfiguration to and from JSON objects with Moshi. fromJson matches each key
 * against options by its index and decodes the value with one of the shared typed adapters held as
 * fields. It collects the results in locals and, once the object closes, builds the instance from
 * seven constructor values, then assigns the remaining properties. toJson writes every property
 * under the same names and in the same order. The options list, the when branches in fromJson and
 * the write sequence in toJson must stay aligned whenever a property is added or removed.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DFPModuleConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<DFPModuleConfiguration>() {
  /**
   * selectName returns the position of a name in this list, so this order fixes the numbers 0 to
   * 28 used in fromJson; inserting a name in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adHeight",
      "adUnitId", "adWidth", "issue", "templateId", "titleKeys", "titleValues", "extra",
      "fillContainer", "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle",
      "marginBelowTitle", "moduleBackgroundColor", "moduleItemBackgroundColor",
      "moduleItemHeadlineColor", "moduleItemHeadlineFont", "moduleItemHeadlineSize",
      "moduleItemSubheadlineColor", "moduleItemSubheadlineFont", "moduleItemSubheadlineSize",
      "moduleTitle", "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows",
      "type", "moduleHeight")

  /**
   * Each adapter is shared by all properties of the same declared type, and the last argument
   * names only the first such property. Nullable adapters accept a JSON null and return null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "adHeight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adUnitId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "titleKeys")

  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<out Any, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  /**
   * Non-null adapters: a JSON null for any property read through these is rejected in fromJson
   * with Util.unexpectedNull instead of being stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "fillContainer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "leftMargin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "moduleTitleColor")

  /**
   * Reads one JSON object. An absent key leaves its local null, so the instance keeps its
   * constructed value. For non-null properties an explicit null throws. For nullable properties
   * tracked by an IsSet flag, an explicit null overwrites the value with null.
   */
  override fun fromJson(reader: JsonReader): DFPModuleConfiguration {
    var adHeight: Int? = null
    var adUnitId: String? = null
    var adWidth: Int? = null
    var issue: String? = null
    var templateId: String? = null
    var titleKeys: List<String>? = null
    var titleValues: List<String>? = null
    var extra: Map<out Any, Any>? = null
    // The IsSet flags record that the key appeared at all, because a null local alone cannot tell
    // a missing key from an explicit JSON null.
    var extra_isSet = false
    var fillContainer: Boolean? = null
    var hideOnPhone: Boolean? = null
    var hideOnTablet: Boolean? = null
    var leftMargin: Int? = null
    var marginAboveTitle: Int? = null
    var marginBelowTitle: Int? = null
    var moduleBackgroundColor: String? = null
    var moduleBackgroundColorIsSet = false
    var moduleItemBackgroundColor: String? = null
    var moduleItemBackgroundColorIsSet = false
    var moduleItemHeadlineColor: String? = null
    var moduleItemHeadlineColorIsSet = false
    var moduleItemHeadlineFont: String? = null
    var moduleItemHeadlineFontIsSet = false
    var moduleItemHeadlineSize: Int? = null
    var moduleItemHeadlineSizeIsSet = false
    var moduleItemSubheadlineColor: String? = null
    var moduleItemSubheadlineColorIsSet = false
    var moduleItemSubheadlineFont: String? = null
    var moduleItemSubheadlineFontIsSet = false
    var moduleItemSubheadlineSize: Int? = null
    var moduleItemSubheadlineSizeIsSet = false
    var moduleTitle: String? = null
    var moduleTitleIsSet = false
    var moduleTitleColor: String? = null
    var moduleTitleFont: String? = null
    var moduleTitleSize: Int? = null
    var numberOfRows: Int? = null
    var type: String? = null
    var typeIsSet = false
    var moduleHeight: Int? = null
    // beginObject and endObject require the value to be a JSON object and consume its braces; any
    // other token makes the reader throw.
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, every occurrence is decoded and the last one wins, since each branch
      // simply overwrites its local.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested objects included, must be consumed, or the
          // loop would resume in the middle of a value.
          reader.skipValue()
        }
        0 -> adHeight = nullableIntAdapter.fromJson(reader)
        1 -> adUnitId = nullableStringAdapter.fromJson(reader)
        2 -> adWidth = nullableIntAdapter.fromJson(reader)
        3 -> issue = nullableStringAdapter.fromJson(reader)
        4 -> templateId = nullableStringAdapter.fromJson(reader)
        5 -> titleKeys = nullableListOfStringAdapter.fromJson(reader)
        6 -> titleValues = nullableListOfStringAdapter.fromJson(reader)
        7 -> {
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          extra_isSet = true
        }
        // The local is Boolean? only so that null can mean absent; a JSON null itself is refused
        // here rather than being treated as absent.
        8 -> fillContainer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
        9 -> hideOnPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
        10 -> hideOnTablet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
        11 -> leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
        12 -> marginAboveTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
        13 -> marginBelowTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
        14 -> {
          moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleBackgroundColorIsSet = true
        }
        15 -> {
          moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleItemBackgroundColorIsSet = true
        }
        16 -> {
          moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineColorIsSet = true
        }
        17 -> {
          moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineFontIsSet = true
        }
        18 -> {
          moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemHeadlineSizeIsSet = true
        }
        19 -> {
          moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineColorIsSet = true
        }
        20 -> {
          moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineFontIsSet = true
        }
        21 -> {
          moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemSubheadlineSizeIsSet = true
        }
        22 -> {
          moduleTitle = nullableStringAdapter.fromJson(reader)
          moduleTitleIsSet = true
        }
        // moduleTitleColor and moduleTitleFont use the non-null string adapter, so a JSON null for
        // either aborts the whole read.
        23 -> moduleTitleColor = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
        24 -> moduleTitleFont = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
        25 -> moduleTitleSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
        26 -> numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
        27 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeIsSet = true
        }
        28 -> moduleHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
      }
    }
    reader.endObject()
    // Only these seven go through the constructor. Every other property is assigned below, after
    // construction, so the values the instance starts with act as defaults.
    val result = DFPModuleConfiguration(
        adHeight = adHeight,
        adUnitId = adUnitId,
        adWidth = adWidth,
        issue = issue,
        templateId = templateId,
        titleKeys = titleKeys,
        titleValues = titleValues
    )
    if (extra_isSet) {
      result.extra = extra
    }
    // The elvis operator keeps the constructed value when the key was missing. For example, with
    // no leftMargin key, result.leftMargin stays as the instance set it, while "leftMargin": 8
    // replaces it with 8.
    result.fillContainer = fillContainer ?: result.fillContainer
    result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
    result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
    result.leftMargin = leftMargin ?: result.leftMargin
    result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
    result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
    // Example: {"moduleBackgroundColor": null} sets the flag and writes null, while omitting the
    // key skips this assignment entirely.
    if (moduleBackgroundColorIsSet) {
      result.moduleBackgroundColor = moduleBackgroundColor
    }
    if (moduleItemBackgroundColorIsSet) {
      result.moduleItemBackgroundColor = moduleItemBackgroundColor
    }
    if (moduleItemHeadlineColorIsSet) {
      result.moduleItemHeadlineColor = moduleItemHeadlineColor
    }
    if (moduleItemHeadlineFontIsSet) {
      result.moduleItemHeadlineFont = moduleItemHeadlineFont
    }
    if (moduleItemHeadlineSizeIsSet) {
      result.moduleItemHeadlineSize = moduleItemHeadlineSize
    }
    if (moduleItemSubheadlineColorIsSet) {
      result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
    }
    if (moduleItemSubheadlineFontIsSet) {
      result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
    }
    if (moduleItemSubheadlineSizeIsSet) {
      result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
    }
    if (moduleTitleIsSet) {
      result.moduleTitle = moduleTitle
    }
    // Same keep-or-replace rule as the booleans and margins above; these locals are null only when
    // the key was absent, because a JSON null already threw.
    result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
    result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
    result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
    result.numberOfRows = numberOfRows ?: result.numberOfRows
    if (typeIsSet) {
      result.type = type
    }
    result.moduleHeight = moduleHeight ?: result.moduleHeight
    return result
  }

  /**
   * Writes all 29 properties as one object in the fixed order below. The value itself must be
   * non-null, so callers that need null output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DFPModuleConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options, so a round trip through fromJson sees the
    // keys in index order.
    writer.beginObject()
    writer.name("adHeight")
    nullableIntAdapter.toJson(writer, value_.adHeight)
    writer.name("adUnitId")
    nullableStringAdapter.toJson(writer, value_.adUnitId)
    writer.name("adWidth")
    nullableIntAdapter.toJson(writer, value_.adWidth)
    writer.name("issue")
    nullableStringAdapter.toJson(writer, value_.issue)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("titleKeys")
    nullableListOfStringAdapter.toJson(writer, value_.titleKeys)
    writer.name("titleValues")
    nullableListOfStringAdapter.toJson(writer, value_.titleValues)
    writer.name("extra")
    // The cast hands the map adapter exactly the declared type it was built for.
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra as Map<out Any, Any>?)
    writer.name("fillContainer")
    // Properties read with the non-null adapters are passed straight through here, with no null
    // handling.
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
    intAdapter.toJson(writer, value_.moduleHeight)
    writer.endObject()
  }

  /**
   * The label is 44 characters long: 21 for the prefix, 22 for the class name and 1 for the
   * closing parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("DFPModuleConfiguration").append(')')
  }
}
