/*
 * Converts JSON objects to and from SpacerModuleConfiguration with Moshi. fromJson reads each
 * known key into a local variable and records which keys appeared. It then builds the object from
 * "size" alone, either directly or through a cached defaults constructor, and copies the other
 * values onto the new object's mutable properties. toJson writes all 23 properties in the same
 * order as the options table. The delegate adapters are fetched once from the Moshi instance when
 * the adapter is built and reused on every call.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpacerModuleConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpacerModuleConfiguration>() {
  /**
   * selectName returns a key's position in this list, so the numbers in the when branches of
   * fromJson depend on this exact order: size is 0 and moduleHeight is 22. Adding or reordering a
   * name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("size", "extra", "fillContainer",
      "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle",
      "moduleBackgroundColor", "moduleItemBackgroundColor", "moduleItemHeadlineColor",
      "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor",
      "moduleItemSubheadlineFont", "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor",
      "moduleTitleFont", "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

  /**
   * Shared by every non-null Int property, not only size. A null result is turned into
   * Util.unexpectedNull by each caller.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  /**
   * Reads "extra" as a map with wildcard key and value types. fromJson later casts the result to
   * Map<Any, Any?>? without checking it.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
          Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "fillContainer")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "moduleBackgroundColor")

  /**
   * Uses the boxed Integer type so that a JSON null can come back as null, which the headline and
   * subheadline size properties may hold.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "moduleItemHeadlineSize")

  /**
   * Used for moduleTitleColor and moduleTitleFont, which reject JSON null unlike the strings read
   * through nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleTitleColor")

  @Volatile
  private var constructorRef: Constructor<SpacerModuleConfiguration>? = null

  /**
   * 47 is only the starting capacity of the builder.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SpacerModuleConfiguration").append(')') }

  /**
   * Consumes exactly one JSON object from the reader. A non-null key holding null, or a value of
   * the wrong type, throws instead of producing an instance.
   */
  override fun fromJson(reader: JsonReader): SpacerModuleConfiguration {
    // Starts at 0 rather than null, so size is never null after the loop. When the key is absent,
    // this 0 is only passed as a placeholder and the defaults constructor ignores it.
    var size: Int? = 0
    // One bit per defaulted constructor parameter, starting with all bits set. Only bit 0 (size)
    // is used, and it is cleared when the key is read.
    var mask0 = -1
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
    // These flags tell an explicit JSON null apart from a missing key for nullable properties. An
    // explicit null overwrites the property's initial value, while a missing key leaves it
    // untouched.
    var moduleBackgroundColorSet = false
    var moduleItemBackgroundColorSet = false
    var moduleItemHeadlineColorSet = false
    var moduleItemHeadlineFontSet = false
    var moduleItemHeadlineSizeSet = false
    var moduleItemSubheadlineColorSet = false
    var moduleItemSubheadlineFontSet = false
    var moduleItemSubheadlineSizeSet = false
    var moduleTitleSet = false
    var typeSet = false
    var extraSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          // 0xfffffffe is -2, so -1 and -2 gives -2, which clears bit 0 and keeps all the others
          // set.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          // Set even when the value read was null, so an explicit "extra": null clears the
          // property.
          extraSet = true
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
        8 -> {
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
        // An absent key leaves this local null, and the apply block then keeps the object's own
        // initial value.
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
          typeSet = true
        }
        22 -> moduleHeight = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Fails if the reader is not at the end of the object. Every name, known or not, has been
    // consumed by this point.
    reader.endObject()
    // Worked example: with "size" present, mask0 is -1 and -2 = -2, so the constructor is called
    // directly. Without it, mask0 stays -1 and the reflective path lets the class supply its own
    // default for size.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SpacerModuleConfiguration(
          size = size ?: throw Util.missingProperty("size", "size", reader)
      ).apply {
        // The cast is unchecked, so a map whose entries have unexpected types is only caught when
        // they are read.
        if (extraSet) {
            this.extra = extra as Map<Any, Any?>?
        }
        // For non-null properties, a null local means the key was absent, so the elvis keeps the
        // value the constructor assigned.
        this.fillContainer = fillContainer ?: this.fillContainer
        this.hideOnPhone = hideOnPhone ?: this.hideOnPhone
        this.hideOnTablet = hideOnTablet ?: this.hideOnTablet
        this.leftMargin = leftMargin ?: this.leftMargin
        this.marginAboveTitle = marginAboveTitle ?: this.marginAboveTitle
        this.marginBelowTitle = marginBelowTitle ?: this.marginBelowTitle
        // Assigns even a null value, because the flag proves the key was present in the JSON.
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
        // Title color and font cannot be null here, because a JSON null was already rejected while
        // reading.
        this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
        this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
        this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
        this.numberOfRows = numberOfRows ?: this.numberOfRows
        if (typeSet) {
            this.type = type
        }
        this.moduleHeight = moduleHeight ?: this.moduleHeight
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<SpacerModuleConfiguration> =
          this@SpacerModuleConfigurationJsonAdapter.constructorRef ?:
              SpacerModuleConfiguration::class.java.getDeclaredConstructor(Int::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup is done only once per adapter. Later reads reuse the stored
              // constructor, and the parameter list (Int, Int, marker) must match the class's
              // synthetic defaults constructor.
              this@SpacerModuleConfigurationJsonAdapter.constructorRef = it
          }
      // The arguments are the placeholder size, the bit mask whose set bits select defaults, and
      // null for the marker slot.
      localConstructor.newInstance(
          size,
          mask0,
          null
      ).apply {
        // This overlay must match the one in the direct branch. A property added to only one
        // branch would be set or lost depending on whether "size" was present.
        if (extraSet) {
            this.extra = extra as Map<Any, Any?>?
        }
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
        this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
        this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
        this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
        this.numberOfRows = numberOfRows ?: this.numberOfRows
        if (typeSet) {
            this.type = type
        }
        this.moduleHeight = moduleHeight ?: this.moduleHeight
      }
    }
  }

  /**
   * Writes the properties in the same key order that fromJson accepts, so the output can be read
   * back by this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SpacerModuleConfiguration?) {
    // Null instances are refused here. Callers that need a JSON null must use nullSafe(), which
    // handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written unconditionally. For null values, the writer's serializeNulls setting
    // decides whether the name and the null appear in the output.
    writer.beginObject()
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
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
    // type may be null, so it goes through the nullable adapter. moduleHeight, which follows,
    // always has an Int value.
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("moduleHeight")
    intAdapter.toJson(writer, value_.moduleHeight)
    writer.endObject()
  }
}
