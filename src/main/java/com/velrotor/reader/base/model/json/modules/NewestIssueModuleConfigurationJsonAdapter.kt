/*
 * Converts NewestIssueModuleConfiguration to and from JSON objects with Moshi, handing each
 * property to a delegate adapter picked by its declared type. Reading gathers every recognised key
 * into a local and tracks presence in two bit masks. Constructor parameters are passed to a
 * constructor: the plain one when every defaulted parameter was read, otherwise a reflectively
 * found defaults constructor. Remaining mutable properties are then set on the new instance, so
 * their own initial values survive when a key is absent. Writing emits every property in the same
 * key order used for reading.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes a Moshi instance only to look up the delegate adapters once, when the adapter is built;
 * afterwards only the cached constructor reference changes.
 */
public class NewestIssueModuleConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewestIssueModuleConfiguration>() {
  /**
   * Key order here fixes the index that selectName returns, and fromJson's when branches are
   * numbered to match, so inserting or reordering a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundImageSource",
      "backgroundImageSourcePhone", "backgroundImageSourceTabletLandscape",
      "backgroundImageSourceTabletPortrait", "dates", "enableBackgroundImage",
      "enableBackgroundBlur", "enableNewBanner", "limit", "matchTags", "mode", "moduleSubTitle",
      "moduleSubTitleColor", "moduleSubTitleSize", "showFirstSection", "tags",
      "tagsCombinationMode", "titles", "extra", "fillContainer", "hideOnPhone", "hideOnTablet",
      "leftMargin", "marginAboveTitle", "marginBelowTitle", "moduleBackgroundColor",
      "moduleItemBackgroundColor", "moduleItemHeadlineColor", "moduleItemHeadlineFont",
      "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont",
      "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont",
      "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

  /**
   * One delegate serves every nullable String property; the trailing name only labels errors
   * raised while Moshi looks up the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "backgroundImageSource")

  /**
   * Used for properties whose Kotlin type is non-null String; each read is followed by a null
   * check that turns a JSON null into a data exception naming the property and the reader path.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dates")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enableBackgroundImage")

  /**
   * The object type (java.lang.Boolean) is requested so a JSON null can come back as null instead
   * of a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableNewBanner")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moduleSubTitleSize")

  /**
   * Reads and writes a JSON array as a List of String, and the whole value may be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "titles")

  /**
   * Keys and values are typed as any subtype of Any, so Moshi's standard map handling decides what
   * the nested JSON becomes.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "extra")

  /**
   * Holds the reflective defaults constructor after the first lookup; concurrent first calls may
   * each look it up, and they find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<NewestIssueModuleConfiguration>? = null

  /**
   * The capacity matches the result exactly: 21 characters for the prefix, 30 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NewestIssueModuleConfiguration").append(')') }

  /**
   * Reads one JSON object in a single pass, accepts keys in any order, and lets a repeated key
   * overwrite the earlier value.
   */
  override fun fromJson(reader: JsonReader): NewestIssueModuleConfiguration {
    var backgroundImageSource: String? = null
    var backgroundImageSourcePhone: String? = null
    var backgroundImageSourceTabletLandscape: String? = null
    var backgroundImageSourceTabletPortrait: String? = null
    var dates: String? = null
    // These false and 0 starting values never reach the object as data: when the key is absent the
    // mask bit stays set and the defaults constructor swaps in the declared default, but the
    // primitive parameter slot still needs a non-null argument for reflection.
    var enableBackgroundImage: Boolean? = false
    var enableBackgroundBlur: Boolean? = false
    // Locals that start as null and have no mask bit stand for absence themselves, because their
    // reads reject a JSON null.
    var enableNewBanner: Boolean? = null
    var limit: Int? = 0
    var matchTags: String? = null
    var mode: String? = null
    var moduleSubTitle: String? = null
    var moduleSubTitleColor: String? = null
    var moduleSubTitleSize: Int? = null
    var showFirstSection: Boolean? = false
    var tags: String? = null
    var tagsCombinationMode: String? = null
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
    // Starts with every bit set; reading a defaulted constructor parameter clears the bit at that
    // parameter's position, and a set bit tells the defaults constructor to use the declared
    // default.
    var mask0 = -1
    // Starts empty; a bit is set when a nullable body property's key appears, so an explicit JSON
    // null can be told apart from a missing key.
    var mask1 = 0

    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a key not in options, otherwise the key's index in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are discarded together with their whole value, even nested objects or
          // arrays, so the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> backgroundImageSource = nullableStringAdapter.fromJson(reader)
        1 -> backgroundImageSourcePhone = nullableStringAdapter.fromJson(reader)
        2 -> backgroundImageSourceTabletLandscape = nullableStringAdapter.fromJson(reader)
        3 -> backgroundImageSourceTabletPortrait = nullableStringAdapter.fromJson(reader)
        4 -> {
          // A JSON null for dates fails the read; on success bit 4 (0x10) is cleared because dates
          // is the fifth constructor parameter.
          dates = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates", "dates",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          enableBackgroundImage = booleanAdapter.fromJson(reader)?:
                  throw Util.unexpectedNull("enableBackgroundImage", "enableBackgroundImage",
                      reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          enableBackgroundBlur = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "enableBackgroundBlur", "enableBackgroundBlur", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // Nullable constructor parameter without a default, so no mask bit is touched and absence
        // simply passes null.
        7 -> enableNewBanner = nullableBooleanAdapter.fromJson(reader)
        8 -> {
          // Clearing 0x100 marks parameter position 8; for example, reading only dates and limit
          // leaves mask0 at 0xfffffeef.
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          matchTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchTags",
              "matchTags", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> mode = nullableStringAdapter.fromJson(reader)

        11 -> moduleSubTitle = nullableStringAdapter.fromJson(reader)

        12 -> moduleSubTitleColor = nullableStringAdapter.fromJson(reader)

        13 -> moduleSubTitleSize = nullableIntAdapter.fromJson(reader)

        14 -> {
          showFirstSection = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "showFirstSection", "showFirstSection", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          tagsCombinationMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "tagsCombinationMode", "tagsCombinationMode", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        // No mask bit: titles has no default, so absence and JSON null both pass null.
        17 -> titles = nullableListOfStringAdapter.fromJson(reader)

        18 -> {
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          // Bit 0 of mask1 means the key was present, so a JSON null still replaces the property's
          // initial value later.
          mask1 = mask1 or 0x00000001
        }
        // A JSON null throws here, so a null local afterwards can only mean the key was missing.
        19 -> fillContainer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fillContainer", "fillContainer", reader)

        20 -> hideOnPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hideOnPhone", "hideOnPhone", reader)

        21 -> hideOnTablet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hideOnTablet", "hideOnTablet", reader)

        22 -> leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftMargin",
            "leftMargin", reader)

        23 -> marginAboveTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "marginAboveTitle", "marginAboveTitle", reader)

        24 -> marginBelowTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "marginBelowTitle", "marginBelowTitle", reader)

        25 -> {
          // Each nullable body property gets its own mask1 bit, from 0x2 up to 0x400 for type.
          moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000002
        }
        26 -> {
          moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000004
        }
        27 -> {
          moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000008
        }
        28 -> {
          moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000010
        }
        29 -> {
          moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000020
        }
        30 -> {
          moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000040
        }
        31 -> {
          moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000080
        }
        32 -> {
          moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000100
        }
        33 -> {
          moduleTitle = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000200
        }
        // Non-null String body property; like the Boolean and Int ones it relies on the local
        // staying null to signal absence.
        34 -> moduleTitleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "moduleTitleColor", "moduleTitleColor", reader)

        35 -> moduleTitleFont = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "moduleTitleFont", "moduleTitleFont", reader)

        36 -> moduleTitleSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "moduleTitleSize", "moduleTitleSize", reader)

        37 -> numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfRows", "numberOfRows", reader)

        38 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000400
        }
        39 -> moduleHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "moduleHeight", "moduleHeight", reader)

        else -> {
        }
      }
    }
    // Consumes the closing brace and fails if the reader is not at the object's end.
    reader.endObject()
    val instance: NewestIssueModuleConfiguration
    // 0xfffe3c8f has exactly bits 4, 5, 6, 8, 9, 14, 15 and 16 clear, the eight defaulted
    // parameters, so equality means all were read and the plain constructor can take the values
    // with non-null casts. Any other value goes through the defaults constructor: it is found once
    // from the 18 parameter types plus the mask Int and the marker type, cached in constructorRef,
    // and given mask0 and null as its last two arguments. For example, JSON holding only dates and
    // limit leaves bits 5, 6, 9, 14, 15 and 16 set, so those six take their declared defaults.
    if (mask0 == 0xfffe3c8f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      instance = NewestIssueModuleConfiguration(
        backgroundImageSource = backgroundImageSource,
        backgroundImageSourcePhone = backgroundImageSourcePhone,
        backgroundImageSourceTabletLandscape = backgroundImageSourceTabletLandscape,
        backgroundImageSourceTabletPortrait = backgroundImageSourceTabletPortrait,
        dates = dates as String,
        enableBackgroundImage = enableBackgroundImage as Boolean,
        enableBackgroundBlur = enableBackgroundBlur as Boolean,
        enableNewBanner = enableNewBanner,
        limit = limit as Int,
        matchTags = matchTags as String,
        mode = mode,
        moduleSubTitle = moduleSubTitle,
        moduleSubTitleColor = moduleSubTitleColor,
        moduleSubTitleSize = moduleSubTitleSize,
        showFirstSection = showFirstSection as Boolean,
        tags = tags as String,
        tagsCombinationMode = tagsCombinationMode as String,
        titles = titles
      )
    } else {
      // Reflection invocation, prepare the constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewestIssueModuleConfiguration> =
        constructorRef ?: NewestIssueModuleConfiguration::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.java,
          Boolean::class.java,
          Boolean::class.javaObjectType,
          Int::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Boolean::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Call the constructor
      instance =
          localConstructor.newInstance(backgroundImageSource, backgroundImageSourcePhone,
          backgroundImageSourceTabletLandscape, backgroundImageSourceTabletPortrait, dates,
          enableBackgroundImage, enableBackgroundBlur, enableNewBanner, limit, matchTags, mode,
          moduleSubTitle, moduleSubTitleColor, moduleSubTitleSize, showFirstSection, tags,
          tagsCombinationMode, titles, mask0, null)
    }
    // Apply deferred parameters with defaults
    if (mask1 and 0x00000001 != 0) {
      // These assignments run after construction, so each property's own initial value is in place
      // and is kept unless the JSON supplied the key.
      instance.extra = extra
    }
    // Elvis falls back to the current value, which keeps the initial value when fillContainer was
    // absent.
    instance.fillContainer = fillContainer ?: instance.fillContainer
    instance.hideOnPhone = hideOnPhone ?: instance.hideOnPhone
    instance.hideOnTablet = hideOnTablet ?: instance.hideOnTablet
    instance.leftMargin = leftMargin ?: instance.leftMargin
    instance.marginAboveTitle = marginAboveTitle ?: instance.marginAboveTitle
    instance.marginBelowTitle = marginBelowTitle ?: instance.marginBelowTitle
    // Assigns even a null value, since the bit proves the key was present; with the bit clear the
    // initial value stays.
    if (mask1 and 0x00000002 != 0) {
      instance.moduleBackgroundColor = moduleBackgroundColor
    }
    if (mask1 and 0x00000004 != 0) {
      instance.moduleItemBackgroundColor = moduleItemBackgroundColor
    }
    if (mask1 and 0x00000008 != 0) {
      instance.moduleItemHeadlineColor = moduleItemHeadlineColor
    }
    if (mask1 and 0x00000010 != 0) {
      instance.moduleItemHeadlineFont = moduleItemHeadlineFont
    }
    if (mask1 and 0x00000020 != 0) {
      instance.moduleItemHeadlineSize = moduleItemHeadlineSize
    }
    if (mask1 and 0x00000040 != 0) {
      instance.moduleItemSubheadlineColor = moduleItemSubheadlineColor
    }
    if (mask1 and 0x00000080 != 0) {
      instance.moduleItemSubheadlineFont = moduleItemSubheadlineFont
    }
    if (mask1 and 0x00000100 != 0) {
      instance.moduleItemSubheadlineSize = moduleItemSubheadlineSize
    }
    if (mask1 and 0x00000200 != 0) {
      instance.moduleTitle = moduleTitle
    }
    // The same absence-means-keep pattern as the Boolean and Int properties above.
    instance.moduleTitleColor = moduleTitleColor ?: instance.moduleTitleColor
    instance.moduleTitleFont = moduleTitleFont ?: instance.moduleTitleFont
    instance.moduleTitleSize = moduleTitleSize ?: instance.moduleTitleSize
    instance.numberOfRows = numberOfRows ?: instance.numberOfRows
    if (mask1 and 0x00000400 != 0) {
      instance.type = type
    }
    // Assigned last, mirroring its position at the end of options.
    instance.moduleHeight = moduleHeight ?: instance.moduleHeight
    return instance
  }

  /**
   * Writes one JSON object holding all 40 properties, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: NewestIssueModuleConfiguration?) {
    // Null input is rejected rather than written as JSON null; callers that need null use a
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written before its value; for nullable properties whether a null pair appears
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("backgroundImageSource")
    nullableStringAdapter.toJson(writer, value_.backgroundImageSource)
    writer.name("backgroundImageSourcePhone")
    nullableStringAdapter.toJson(writer, value_.backgroundImageSourcePhone)
    writer.name("backgroundImageSourceTabletLandscape")
    nullableStringAdapter.toJson(writer, value_.backgroundImageSourceTabletLandscape)
    writer.name("backgroundImageSourceTabletPortrait")
    nullableStringAdapter.toJson(writer, value_.backgroundImageSourceTabletPortrait)
    writer.name("dates")
    stringAdapter.toJson(writer, value_.dates)
    writer.name("enableBackgroundImage")
    booleanAdapter.toJson(writer, value_.enableBackgroundImage)
    writer.name("enableBackgroundBlur")
    booleanAdapter.toJson(writer, value_.enableBackgroundBlur)
    writer.name("enableNewBanner")
    nullableBooleanAdapter.toJson(writer, value_.enableNewBanner)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("matchTags")
    stringAdapter.toJson(writer, value_.matchTags)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value_.mode)
    writer.name("moduleSubTitle")
    nullableStringAdapter.toJson(writer, value_.moduleSubTitle)
    writer.name("moduleSubTitleColor")
    nullableStringAdapter.toJson(writer, value_.moduleSubTitleColor)
    writer.name("moduleSubTitleSize")
    nullableIntAdapter.toJson(writer, value_.moduleSubTitleSize)
    writer.name("showFirstSection")
    booleanAdapter.toJson(writer, value_.showFirstSection)
    writer.name("tags")
    stringAdapter.toJson(writer, value_.tags)
    writer.name("tagsCombinationMode")
    stringAdapter.toJson(writer, value_.tagsCombinationMode)
    writer.name("titles")
    nullableListOfStringAdapter.toJson(writer, value_.titles)
    writer.name("extra")
    // The map is handed whole to the map delegate, which serialises nested keys and values by
    // their runtime types.
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.extra)
    writer.name("fillContainer")
    // Non-null body properties go through the primitive adapters, so their current values, initial
    // or read, are always written.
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
    // Closes the object opened at the start; a pending name without a value would make the writer
    // fail here.
    writer.endObject()
  }
}
