/*
 * Reads and writes DemoModuleConfiguration as a JSON object using Moshi, with one key per
 * property. fromJson walks the object once. It keeps each value in a local and, for nullable
 * properties, a flag that records whether the key appeared at all. The two constructor parameters,
 * demoTitle and showBanner, are tracked in a bitmask that picks either the plain constructor or a
 * reflective call to the Kotlin defaults constructor, cached in constructorRef. Every other
 * property is assigned after construction, so keys missing from the JSON leave the class's own
 * initial values in place, and toJson writes all properties back in a fixed order.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DemoModuleConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DemoModuleConfiguration>() {
  /**
   * Key table for selectName. The position of each name is the index matched by the when branches
   * in fromJson, so adding, removing or reordering a name here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("demoTitle", "showBanner",
      "extra", "fillContainer", "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle",
      "marginBelowTitle", "moduleBackgroundColor", "moduleItemBackgroundColor",
      "moduleItemHeadlineColor", "moduleItemHeadlineFont", "moduleItemHeadlineSize",
      "moduleItemSubheadlineColor", "moduleItemSubheadlineFont", "moduleItemSubheadlineSize",
      "moduleTitle", "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows",
      "type", "moduleHeight")

  /**
   * One String? adapter serves demoTitle and every nullable string property.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "demoTitle")

  /**
   * Shared by showBanner, fillContainer, hideOnPhone and hideOnTablet; a JSON null for any of them
   * is turned into an error in fromJson rather than passed on.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showBanner")

  /**
   * Reads extra as a map whose keys and values may be any JSON type, and accepts a null in place
   * of the map.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "leftMargin")

  /**
   * Uses the boxed Integer type so that a JSON null is accepted for the headline and subheadline
   * sizes, unlike intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moduleItemHeadlineSize")

  /**
   * Non-null string adapter for moduleTitleColor and moduleTitleFont; a null for these is rejected
   * while reading.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleTitleColor")

  @Volatile
  private var constructorRef: Constructor<DemoModuleConfiguration>? = null

  /**
   * The 45 is only a StringBuilder capacity hint; the result is a fixed label.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DemoModuleConfiguration").append(')')
  }

  /**
   * Builds one DemoModuleConfiguration from the current JSON object. If a key appears twice, the
   * later value overwrites the earlier one. Unknown keys are skipped, and an explicit null for a
   * non-null property ends the read with an error naming that property.
   */
  override fun fromJson(reader: JsonReader): DemoModuleConfiguration {
    var demoTitle: String? = null
    // Starts as false, not null, so the defaults constructor can receive a plain boolean when the
    // key is missing; the mask then tells it to use its own default instead.
    var showBanner: Boolean? = false
    var extra: Map<*, *>? = null
    // The Set flags separate "key present with null" from "key absent". With the flag, an explicit
    // null overwrites the property, while an absent key leaves the initial value untouched.
    var extraSet: Boolean = false

    var fillContainer: Boolean? = null

    var hideOnPhone: Boolean? = null
    var hideOnTablet: Boolean? = null

    var leftMargin: Int? = null
    var marginAboveTitle: Int? = null
    var marginBelowTitle: Int? = null

    var moduleBackgroundColor: String? = null
    var moduleBackgroundColorSet: Boolean = false
    var moduleItemBackgroundColor: String? = null
    var moduleItemBackgroundColorSet: Boolean = false

    var moduleItemHeadlineColor: String? = null
    var moduleItemHeadlineColorSet: Boolean = false
    var moduleItemHeadlineFont: String? = null
    var moduleItemHeadlineFontSet: Boolean = false
    var moduleItemHeadlineSize: Int? = null
    var moduleItemHeadlineSizeSet: Boolean = false

    var moduleItemSubheadlineColor: String? = null
    var moduleItemSubheadlineColorSet: Boolean = false
    var moduleItemSubheadlineFont: String? = null
    var moduleItemSubheadlineFontSet: Boolean = false
    var moduleItemSubheadlineSize: Int? = null
    var moduleItemSubheadlineSizeSet: Boolean = false

    var moduleTitle: String? = null
    var moduleTitleSet: Boolean = false
    var moduleTitleColor: String? = null
    var moduleTitleFont: String? = null
    var moduleTitleSize: Int? = null

    var numberOfRows: Int? = null
    var type: String? = null
    var typeSet: Boolean = false
    var moduleHeight: Int? = null

    // All bits set means every constructor parameter still takes its default. Reading demoTitle
    // clears bit 0, and reading showBanner clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching key in options, or -1 for a name not in the
      // table.
      when (reader.selectName(this.options)) {
        0 -> {
          demoTitle = this.nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Bit 1 is cleared only after a non-null read succeeds, so the mask stays in step with
          // the showBanner local.
          showBanner = this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showBanner", "showBanner", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Setting extraSet even for a JSON null lets "extra": null clear the map on the built
          // object.
          extra = this.nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          extraSet = true
        }
        // These non-null properties need no flag. A present null throws here, so a null local
        // afterwards can only mean the key was absent.
        3 -> fillContainer = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fillContainer", "fillContainer", reader)
        4 -> hideOnPhone = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
        5 -> hideOnTablet = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
        6 -> leftMargin = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("leftMargin", "leftMargin", reader)
        7 -> marginAboveTitle = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
        8 -> marginBelowTitle = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
        9 -> {
          moduleBackgroundColor = this.nullableStringAdapter.fromJson(reader)
          moduleBackgroundColorSet = true
        }
        10 -> {
          moduleItemBackgroundColor = this.nullableStringAdapter.fromJson(reader)
          moduleItemBackgroundColorSet = true
        }
        11 -> {
          moduleItemHeadlineColor = this.nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineColorSet = true
        }
        12 -> {
          moduleItemHeadlineFont = this.nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineFontSet = true
        }
        13 -> {
          moduleItemHeadlineSize = this.nullableIntAdapter.fromJson(reader)
          moduleItemHeadlineSizeSet = true
        }
        14 -> {
          moduleItemSubheadlineColor = this.nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineColorSet = true
        }
        15 -> {
          moduleItemSubheadlineFont = this.nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineFontSet = true
        }
        16 -> {
          moduleItemSubheadlineSize = this.nullableIntAdapter.fromJson(reader)
          moduleItemSubheadlineSizeSet = true
        }
        17 -> {
          moduleTitle = this.nullableStringAdapter.fromJson(reader)
          moduleTitleSet = true
        }
        // The title style, row count and height follow the same rule: non-null types whose
        // presence is inferred from a non-null local.
        18 -> moduleTitleColor = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
        19 -> moduleTitleFont = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
        20 -> moduleTitleSize = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
        21 -> numberOfRows = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
        22 -> {
          type = this.nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        23 -> moduleHeight = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value so the reader moves past the whole unknown
          // entry.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; construction below runs only after the whole object has been
    // read.
    reader.endObject()
    // Both constructor parameters present: use the primary constructor directly.
    if (mask0 == 0xfffffffc.toInt()) {
      // -1 with bits 0 and 1 cleared is 0xfffffffc. This branch therefore runs only when both
      // demoTitle and showBanner were read, which guarantees showBanner is non-null for the !!.
      @Suppress("UNCHECKED_CAST")
      return DemoModuleConfiguration(
          demoTitle = demoTitle,
          showBanner = showBanner!!
      ).apply {
        // Post-construction assignments; a flagged nullable property is copied even when its value
        // is null.
        if (extraSet) {
          this.extra = extra
        }
        // The elvis keeps the object's own initial fillContainer when the key was absent, since a
        // present key never leaves the local null.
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

    // Some parameters missing: go through the synthetic defaults constructor with the mask.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: DemoModuleConfiguration::class.java.getDeclaredConstructor(
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { bindingConstructor ->
      this.constructorRef = bindingConstructor
    }

    // Example: JSON with only showBanner gives mask -1 with bit 1 cleared, 0xfffffffd. Bit 0 is
    // still set, so the Kotlin defaults constructor uses the default demoTitle and ignores the
    // null passed here. The trailing null fills the marker parameter. The same property
    // assignments as the fast path follow, so both branches must be edited together.
    return localConstructor.newInstance(demoTitle, showBanner, mask0, null).apply {
      if (extraSet) {
        this.extra = extra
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

  /**
   * Writing a null configuration throws; callers that need to write null must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DemoModuleConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Emits every property in the same order as the options table, including extra and each
    // nullable field.
    writer.beginObject()
    writer.name("demoTitle")
    // For null values, Moshi's writer drops both the name and the value unless serializeNulls is
    // turned on, so nullable properties may be missing from the output.
    this.nullableStringAdapter.toJson(writer, value_.demoTitle)

    writer.name("showBanner")
    this.booleanAdapter.toJson(writer, value_.showBanner)

    writer.name("extra")
    this.nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra)

    writer.name("fillContainer")
    this.booleanAdapter.toJson(writer, value_.fillContainer)

    writer.name("hideOnPhone")
    this.booleanAdapter.toJson(writer, value_.hideOnPhone)

    writer.name("hideOnTablet")
    this.booleanAdapter.toJson(writer, value_.hideOnTablet)

    writer.name("leftMargin")
    this.intAdapter.toJson(writer, value_.leftMargin)

    writer.name("marginAboveTitle")
    this.intAdapter.toJson(writer, value_.marginAboveTitle)

    writer.name("marginBelowTitle")
    this.intAdapter.toJson(writer, value_.marginBelowTitle)

    writer.name("moduleBackgroundColor")
    this.nullableStringAdapter.toJson(writer, value_.moduleBackgroundColor)

    writer.name("moduleItemBackgroundColor")
    this.nullableStringAdapter.toJson(writer, value_.moduleItemBackgroundColor)

    writer.name("moduleItemHeadlineColor")
    this.nullableStringAdapter.toJson(writer, value_.moduleItemHeadlineColor)

    writer.name("moduleItemHeadlineFont")
    this.nullableStringAdapter.toJson(writer, value_.moduleItemHeadlineFont)

    writer.name("moduleItemHeadlineSize")
    this.nullableIntAdapter.toJson(writer, value_.moduleItemHeadlineSize)

    writer.name("moduleItemSubheadlineColor")
    this.nullableStringAdapter.toJson(writer, value_.moduleItemSubheadlineColor)

    writer.name("moduleItemSubheadlineFont")
    this.nullableStringAdapter.toJson(writer, value_.moduleItemSubheadlineFont)

    writer.name("moduleItemSubheadlineSize")
    this.nullableIntAdapter.toJson(writer, value_.moduleItemSubheadlineSize)

    writer.name("moduleTitle")
    this.nullableStringAdapter.toJson(writer, value_.moduleTitle)

    writer.name("moduleTitleColor")
    this.stringAdapter.toJson(writer, value_.moduleTitleColor)

    writer.name("moduleTitleFont")
    this.stringAdapter.toJson(writer, value_.moduleTitleFont)

    writer.name("moduleTitleSize")
    this.intAdapter.toJson(writer, value_.moduleTitleSize)

    writer.name("numberOfRows")
    this.intAdapter.toJson(writer, value_.numberOfRows)

    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.type)

    writer.name("moduleHeight")
    this.intAdapter.toJson(writer, value_.moduleHeight)

    // Closes the object opened above; each name written before it is followed by exactly one value
    // call.
    writer.endObject()
  }
}
