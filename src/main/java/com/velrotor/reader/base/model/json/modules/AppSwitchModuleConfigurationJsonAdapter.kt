/*
 * Converts AppSwitchModuleConfiguration to and from JSON objects with Moshi. fromJson walks the
 * object's keys once and matches each one against the options table by position. It hands each
 * value to one of six delegate adapters, then builds the object from the seven constructor
 * arguments and copies the remaining fields onto it afterwards. Required fields reject JSON null,
 * while optional fields track whether their key appeared, so an absent key leaves the
 * constructor's default in place. toJson writes all 29 properties in a fixed order, nulls
 * included.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Delegate adapters are resolved from the supplied Moshi once, at construction, and reused for
 * every read and write.
 */
class AppSwitchModuleConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<AppSwitchModuleConfiguration>() {
  /**
   * Key order is the contract with fromJson: selectName returns the index of the matching string,
   * so "applicationId" is 0, "extra" is 7 and "moduleHeight" is 28. Inserting or reordering an
   * entry without renumbering the when branches sends values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "applicationId",
      "drawableForButtonImage_phone",
      "drawableForButtonImage_tablet_landscape",
      "drawableForButtonImage_tablet_portrait",
      "urlForButtonImage_phone",
      "urlForButtonImage_tablet_landscape",
      "urlForButtonImage_tablet_portrait",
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
   * Shared by every optional string property, for both reading and writing; JSON null passes
   * through as Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "applicationId")

  /**
   * Reads "extra" as a map whose keys and values may be any type, so nested objects and arrays
   * arrive untyped.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  /**
   * Uses the primitive boolean type, so a null result is treated as an error in fromJson rather
   * than as a missing value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "fillContainer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "leftMargin")

  /**
   * Boxed Int type, so unlike intAdapter it lets the two optional size fields hold JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moduleItemHeadlineSize")

  /**
   * Non-null string adapter for the required title color and font.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleTitleColor")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AppSwitchModuleConfiguration").append(')')
    }

  /**
   * Reads one JSON object into a new configuration. Each local starts as null, and a non-null
   * local after the loop means its key was present. The paired Set flags do the same job for
   * properties where null is itself a valid value. Duplicate keys are not rejected, so the last
   * occurrence wins.
   */
  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun fromJson(reader: JsonReader): AppSwitchModuleConfiguration {
    var applicationId: String? = null
    var drawableForButtonImage_phone: String? = null
    var drawableForButtonImage_tablet_landscape: String? = null
    var drawableForButtonImage_tablet_portrait: String? = null
    var urlForButtonImage_phone: String? = null
    var urlForButtonImage_tablet_landscape: String? = null
    var urlForButtonImage_tablet_portrait: String? = null
    var extra: Map<*, *>? = null
    // Needed because extra may legally be null: without the flag, an explicit "extra": null could
    // not be told apart from an absent key.
    var extraSet = false
    // Held as a boxed Boolean so that null can mean "key not seen", even though the property
    // itself is non-null.
    var fillContainer: Boolean? = null
    var hideOnPhone: Boolean? = null
    var hideOnTablet: Boolean? = null
    var leftMargin: Int? = null
    var marginAboveTitle: Int? = null
    var marginBelowTitle: Int? = null
    var moduleBackgroundColor: String? = null
    var moduleBackgroundColorSet = false
    var moduleItemBackgroundColor: String? = null
    var moduleItemBackgroundColorSet = false
    var moduleItemHeadlineColor: String? = null
    var moduleItemHeadlineColorSet = false
    var moduleItemHeadlineFont: String? = null
    var moduleItemHeadlineFontSet = false
    var moduleItemHeadlineSize: Int? = null
    var moduleItemHeadlineSizeSet = false
    var moduleItemSubheadlineColor: String? = null
    var moduleItemSubheadlineColorSet = false
    var moduleItemSubheadlineFont: String? = null
    var moduleItemSubheadlineFontSet = false
    var moduleItemSubheadlineSize: Int? = null
    var moduleItemSubheadlineSizeSet = false
    var moduleTitle: String? = null
    var moduleTitleSet = false
    var moduleTitleColor: String? = null
    var moduleTitleFont: String? = null
    var moduleTitleSize: Int? = null
    var numberOfRows: Int? = null
    var type: String? = null
    var typeSet = false
    var moduleHeight: Int? = null

    // Fails if the next token does not start an object, so an array or scalar in place of the
    // configuration is rejected before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> applicationId = nullableStringAdapter.fromJson(reader)
        1 -> drawableForButtonImage_phone = nullableStringAdapter.fromJson(reader)
        2 -> drawableForButtonImage_tablet_landscape = nullableStringAdapter.fromJson(reader)
        3 -> drawableForButtonImage_tablet_portrait = nullableStringAdapter.fromJson(reader)
        4 -> urlForButtonImage_phone = nullableStringAdapter.fromJson(reader)
        5 -> urlForButtonImage_tablet_landscape = nullableStringAdapter.fromJson(reader)
        6 -> urlForButtonImage_tablet_portrait = nullableStringAdapter.fromJson(reader)
        // Example: {"extra": null} leaves extra null with extraSet true, so the constructor
        // default is replaced by null; omitting the key leaves extraSet false.
        7 -> {
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          extraSet = true
        }
        // Required boolean: an explicit JSON null aborts the whole read with a data exception
        // naming fillContainer and the reader's position, instead of falling back to a default.
        8 -> {
          fillContainer = booleanAdapter.fromJson(reader)
          if (fillContainer == null) {
            throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
          }
        }
        9 -> {
          hideOnPhone = booleanAdapter.fromJson(reader)
          if (hideOnPhone == null) {
            throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
          }
        }
        10 -> {
          hideOnTablet = booleanAdapter.fromJson(reader)
          if (hideOnTablet == null) {
            throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
          }
        }
        11 -> {
          leftMargin = intAdapter.fromJson(reader)
          if (leftMargin == null) {
            throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
          }
        }
        12 -> {
          marginAboveTitle = intAdapter.fromJson(reader)
          if (marginAboveTitle == null) {
            throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
          }
        }
        13 -> {
          marginBelowTitle = intAdapter.fromJson(reader)
          if (marginBelowTitle == null) {
            throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
          }
        }
        // Color strings are stored as read, with no format check; an explicit null is accepted and
        // recorded through the Set flag.
        14 -> {
          moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleBackgroundColorSet = true
        }
        15 -> {
          moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleItemBackgroundColorSet = true
        }
        16 -> {
          moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineColorSet = true
        }
        17 -> {
          moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineFontSet = true
        }
        18 -> {
          moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemHeadlineSizeSet = true
        }
        19 -> {
          moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineColorSet = true
        }
        20 -> {
          moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineFontSet = true
        }
        21 -> {
          moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemSubheadlineSizeSet = true
        }
        22 -> {
          moduleTitle = nullableStringAdapter.fromJson(reader)
          moduleTitleSet = true
        }
        23 -> {
          // Title color is non-null: a present null throws, while an absent key leaves the
          // constructor value untouched.
          moduleTitleColor = stringAdapter.fromJson(reader)
          if (moduleTitleColor == null) {
            throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
          }
        }
        24 -> {
          moduleTitleFont = stringAdapter.fromJson(reader)
          if (moduleTitleFont == null) {
            throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
          }
        }
        25 -> {
          moduleTitleSize = intAdapter.fromJson(reader)
          if (moduleTitleSize == null) {
            throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
          }
        }
        26 -> {
          numberOfRows = intAdapter.fromJson(reader)
          if (numberOfRows == null) {
            throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
          }
        }
        // type is optional and may be null, unlike the moduleHeight field that follows it.
        27 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        28 -> {
          moduleHeight = intAdapter.fromJson(reader)
          if (moduleHeight == null) {
            throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the reader is positioned there once hasNext reports no more
    // names.
    reader.endObject()
    // Properties missing from the JSON keep the values the constructor gave them
    return AppSwitchModuleConfiguration(
        applicationId = applicationId,
        drawableForButtonImage_phone = drawableForButtonImage_phone,
        drawableForButtonImage_tablet_landscape = drawableForButtonImage_tablet_landscape,
        drawableForButtonImage_tablet_portrait = drawableForButtonImage_tablet_portrait,
        urlForButtonImage_phone = urlForButtonImage_phone,
        urlForButtonImage_tablet_landscape = urlForButtonImage_tablet_landscape,
        urlForButtonImage_tablet_portrait = urlForButtonImage_tablet_portrait
        ).apply {
        // For flagged properties the test is presence, not nullness: a key present with null
        // overwrites the default with null.
        if (extraSet) {
          this.extra = extra
        }
        // For required properties the elvis keeps the constructor value when the key was absent; a
        // JSON null cannot reach this point because the loop already threw. Example:
        // {"leftMargin": 8} sets leftMargin to 8 and leaves fillContainer at its default.
        this.fillContainer = fillContainer ?: this.fillContainer
        this.hideOnPhone = hideOnPhone ?: this.hideOnPhone
        this.hideOnTablet = hideOnTablet ?: this.hideOnTablet
        this.leftMargin = leftMargin ?: this.leftMargin
        this.marginAboveTitle = marginAboveTitle ?: this.marginAboveTitle
        this.marginBelowTitle = marginBelowTitle ?: this.marginBelowTitle
        if (moduleBackgroundColorSet) {
          this.moduleBackgroundColor = moduleBackgroundColor
        }
        if (moduleItemBackgroundColorSet) {
          this.moduleItemBackgroundColor = moduleItemBackgroundColor
        }
        if (moduleItemHeadlineColorSet) {
          this.moduleItemHeadlineColor = moduleItemHeadlineColor
        }
        if (moduleItemHeadlineFontSet) {
          this.moduleItemHeadlineFont = moduleItemHeadlineFont
        }
        if (moduleItemHeadlineSizeSet) {
          this.moduleItemHeadlineSize = moduleItemHeadlineSize
        }
        if (moduleItemSubheadlineColorSet) {
          this.moduleItemSubheadlineColor = moduleItemSubheadlineColor
        }
        if (moduleItemSubheadlineFontSet) {
          this.moduleItemSubheadlineFont = moduleItemSubheadlineFont
        }
        if (moduleItemSubheadlineSizeSet) {
          this.moduleItemSubheadlineSize = moduleItemSubheadlineSize
        }
        if (moduleTitleSet) {
          this.moduleTitle = moduleTitle
        }
        // Same presence-by-nullness rule for the required title and layout fields read through
        // stringAdapter and intAdapter.
        this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
        this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
        this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
        this.numberOfRows = numberOfRows ?: this.numberOfRows
        // type follows the flag rule, so {"type": null} clears any type the constructor gave.
        if (typeSet) {
          this.type = type
        }
        this.moduleHeight = moduleHeight ?: this.moduleHeight
      }
  }

  /**
   * Writes every property every time, in the same order as the options table, so JSON produced
   * here and read back by fromJson sets each property from the JSON rather than from constructor
   * defaults.
   */
  override fun toJson(writer: JsonWriter, value_: AppSwitchModuleConfiguration?) {
    // A null top-level value throws instead of writing JSON null; nullable use goes through the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("applicationId")
    nullableStringAdapter.toJson(writer, value_.applicationId)

    writer.name("drawableForButtonImage_phone")
    nullableStringAdapter.toJson(writer, value_.drawableForButtonImage_phone)

    writer.name("drawableForButtonImage_tablet_landscape")
    nullableStringAdapter.toJson(writer, value_.drawableForButtonImage_tablet_landscape)

    writer.name("drawableForButtonImage_tablet_portrait")
    nullableStringAdapter.toJson(writer, value_.drawableForButtonImage_tablet_portrait)

    writer.name("urlForButtonImage_phone")
    nullableStringAdapter.toJson(writer, value_.urlForButtonImage_phone)

    writer.name("urlForButtonImage_tablet_landscape")
    nullableStringAdapter.toJson(writer, value_.urlForButtonImage_tablet_landscape)

    writer.name("urlForButtonImage_tablet_portrait")
    nullableStringAdapter.toJson(writer, value_.urlForButtonImage_tablet_portrait)

    // A null map goes through the nullable adapter. Whether a null is emitted or the name is
    // dropped depends on the writer's serializeNulls setting.
    writer.name("extra")
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra)

    // Required booleans and ints go through primitive adapters, which expect non-null values.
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

    // The required strings use stringAdapter, matching the non-null reads in fromJson.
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

    // Closes the object opened at the start. Each name above was followed by exactly one value,
    // which the writer needs before endObject.
    writer.endObject()
  }
}
