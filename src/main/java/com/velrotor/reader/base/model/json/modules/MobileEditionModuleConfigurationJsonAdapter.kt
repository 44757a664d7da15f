/*
 * Reads and writes MobileEditionModuleConfiguration as a JSON object with Moshi. fromJson streams
 * the object's members into one local per field, matching each name against options by its index.
 * It then builds the object with titles alone and copies the other fields onto it afterwards.
 * Fields that may hold null keep a Set flag, so an explicit JSON null overwrites the object's own
 * value while an absent name leaves it. Fields that may not be null throw on a JSON null. toJson
 * writes every field back under the same names, in the order of options.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobileEditionModuleConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileEditionModuleConfiguration>() {
  /**
   * selectName returns the position of a name in this list, so the order here must match the
   * branches 0 to 22 in fromJson; inserting a name in the middle would shift every later branch. A
   * name that is not listed comes back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("titles", "extra", "fillContainer",
      "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle",
      "moduleBackgroundColor", "moduleItemBackgroundColor", "moduleItemHeadlineColor",
      "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor",
      "moduleItemSubheadlineFont", "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor",
      "moduleTitleFont", "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

  /**
   * One adapter serves each JSON type and is shared by every field of that type; the last argument
   * names the first field that uses it. This one reads extra as a map of arbitrary values.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  /**
   * Reads titles as a list of strings, or null for a JSON null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "titles")

  /**
   * Reads a non-null Boolean; each field that uses it turns a JSON null into an error in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fillContainer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "leftMargin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "moduleBackgroundColor")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as a
   * Kotlin null for the nullable size fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moduleItemHeadlineSize")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleTitleColor")

  /**
   * The capacity only presizes the builder for the label text.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("MobileEditionModuleConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): MobileEditionModuleConfiguration {
      // Every local starts null, meaning its name was not seen; when a name appears twice the last
      // value wins, because each branch overwrites its local.
      var titles: List<String>? = null
      var extra: Map<*, *>? = null
      var fillContainer: Boolean? = null
      var hideOnPhone: Boolean? = null
      var hideOnTablet: Boolean? = null
      var leftMargin: Int? = null
      var marginAboveTitle: Int? = null
      var marginBelowTitle: Int? = null
      var moduleBackgroundColor: String? = null
      var moduleItemBackgroundColor: String? = null
      var moduleItemHeadlineColor: String? = null
      var moduleItemHeadlineFont: String? = null
      var moduleItemHeadlineSize: Int? = null
      var moduleItemSubheadlineColor: String? = null
      var moduleItemSubheadlineFont: String? = null
      var moduleItemSubheadlineSize: Int? = null
      var moduleTitle: String? = null
      var moduleTitleColor: String? = null
      var moduleTitleFont: String? = null
      var moduleTitleSize: Int? = null
      var numberOfRows: Int? = null
      var type: String? = null
      var moduleHeight: Int? = null

      // A flag per nullable field records that its name appeared, since the local alone cannot
      // tell an explicit null from an absent name.
      var extraSet: Boolean = false
      var moduleBackgroundColorSet: Boolean = false
      var moduleItemBackgroundColorSet: Boolean = false
      var moduleItemHeadlineColorSet: Boolean = false
      var moduleItemHeadlineFontSet: Boolean = false
      var moduleItemHeadlineSizeSet: Boolean = false
      var moduleItemSubheadlineColorSet: Boolean = false
      var moduleItemSubheadlineFontSet: Boolean = false
      var moduleItemSubheadlineSizeSet: Boolean = false
      var moduleTitleSet: Boolean = false
      var typeSet: Boolean = false

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  titles = nullableListOfStringAdapter.fromJson(reader)
              }
              1 -> {
                  extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                  extraSet = true
              }
              2 -> {
                  // A JSON null for a non-null field throws the JsonDataException built by
                  // Util.unexpectedNull, which names the field and the reader path; an absent name
                  // is left to the fallback after the loop.
                  fillContainer = booleanAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
              }
              3 -> {
                  hideOnPhone = booleanAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
              }
              4 -> {
                  hideOnTablet = booleanAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
              }
              5 -> {
                  leftMargin = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
              }
              6 -> {
                  marginAboveTitle = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
              }
              7 -> {
                  marginBelowTitle = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
              }
              8 -> {
                  // Here a JSON null is accepted and stored, and the flag makes it overwrite the
                  // object's value later.
                  moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                  moduleBackgroundColorSet = true
              }
              9 -> {
                  moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                  moduleItemBackgroundColorSet = true
              }
              10 -> {
                  moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                  moduleItemHeadlineColorSet = true
              }
              11 -> {
                  moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                  moduleItemHeadlineFontSet = true
              }
              12 -> {
                  moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                  moduleItemHeadlineSizeSet = true
              }
              13 -> {
                  moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                  moduleItemSubheadlineColorSet = true
              }
              14 -> {
                  moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                  moduleItemSubheadlineFontSet = true
              }
              15 -> {
                  moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                  moduleItemSubheadlineSizeSet = true
              }
              16 -> {
                  moduleTitle = nullableStringAdapter.fromJson(reader)
                  moduleTitleSet = true
              }
              17 -> {
                  // Unlike the other colors, moduleTitleColor may not be null, so it goes through
                  // stringAdapter and throws on a JSON null.
                  moduleTitleColor = stringAdapter.fromJson(reader)
                      ?:
                      throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
              }
              18 -> {
                  moduleTitleFont = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
              }
              19 -> {
                  moduleTitleSize = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
              }
              20 -> {
                  numberOfRows = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
              }
              21 -> {
                  type = nullableStringAdapter.fromJson(reader)
                  typeSet = true
              }
              22 -> {
                  moduleHeight = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue passes over the whole value, nested arrays and objects included.
                  reader.skipValue()
              }
          }
      }
      // The result is built only after the whole object has been read, so the order of names in
      // the JSON does not matter.
      reader.endObject()
      // Only titles goes through the constructor, and it has no flag, so an absent titles and a
      // null titles both give null.
      val result = MobileEditionModuleConfiguration(
          titles = titles
      )
      // Worked example: {"extra": null} sets extraSet, so result.extra becomes null even if the
      // object held a map; without the name, the object's own extra stays.
      if (extraSet) {
          result.extra = extra
      }
      // For non-null fields a null local can only mean the name was absent, so the elvis keeps the
      // value the new object already holds. With {"leftMargin": 24}, leftMargin becomes 24 and
      // fillContainer keeps the object's value.
      result.fillContainer = fillContainer ?: result.fillContainer
      result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
      result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
      result.leftMargin = leftMargin ?: result.leftMargin
      result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
      result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
      if (moduleBackgroundColorSet) {
          result.moduleBackgroundColor = moduleBackgroundColor
      }
      if (moduleItemBackgroundColorSet) {
          result.moduleItemBackgroundColor = moduleItemBackgroundColor
      }
      if (moduleItemHeadlineColorSet) {
          result.moduleItemHeadlineColor = moduleItemHeadlineColor
      }
      if (moduleItemHeadlineFontSet) {
          result.moduleItemHeadlineFont = moduleItemHeadlineFont
      }
      if (moduleItemHeadlineSizeSet) {
          result.moduleItemHeadlineSize = moduleItemHeadlineSize
      }
      if (moduleItemSubheadlineColorSet) {
          result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
      }
      if (moduleItemSubheadlineFontSet) {
          result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
      }
      if (moduleItemSubheadlineSizeSet) {
          result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
      }
      if (moduleTitleSet) {
          result.moduleTitle = moduleTitle
      }
      // moduleTitleColor, moduleTitleFont and moduleTitleSize fall back the same way, so an absent
      // name keeps the object's own value.
      result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
      result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
      result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
      result.numberOfRows = numberOfRows ?: result.numberOfRows
      if (typeSet) {
          result.type = type
      }
      result.moduleHeight = moduleHeight ?: result.moduleHeight
      return result
  }

  /**
   * Writes the names in the order of options. Nullable fields pass null through their adapter, and
   * whether such a member appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MobileEditionModuleConfiguration?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("titles")
      nullableListOfStringAdapter.toJson(writer, value_.titles)
      writer.name("extra")
      nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra)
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

}
