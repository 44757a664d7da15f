/*
 * Converts WebviewModuleConfiguration to and from JSON objects with Moshi, passing each value to a
 * type-specific adapter fetched once from the Moshi instance. Reading collects every known key
 * into locals. It then builds the object through either the five-argument constructor or, when
 * some defaulted booleans are absent, Kotlin's synthetic defaults constructor, which is looked up
 * by reflection and cached. Finally it assigns the remaining body properties. Presence flags and
 * null checks decide whether each property keeps its construction-time value, takes an explicit
 * JSON null or takes the read value. Writing emits all 27 keys in one fixed order.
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
 * Holds no per-parse state: everything mutable in fromJson is local, and the only field written
 * after construction is the cached constructor.
 */
class WebviewModuleConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebviewModuleConfiguration>() {
  /**
   * The key order defines the indexes that selectName returns, so the when branches in fromJson
   * must be renumbered if a name is inserted or moved; a key not in this list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("disableCache",
      "hardwareAccelerated", "openInternally", "url", "wrapContent", "extra",
      "fillContainer", "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle",
      "marginBelowTitle", "moduleBackgroundColor", "moduleItemBackgroundColor",
      "moduleItemHeadlineColor", "moduleItemHeadlineFont", "moduleItemHeadlineSize",
      "moduleItemSubheadlineColor", "moduleItemSubheadlineFont", "moduleItemSubheadlineSize",
      "moduleTitle", "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows",
      "type", "moduleHeight")

  /**
   * The third argument of each moshi.adapter call only names the field reported if the adapter
   * lookup fails; one adapter instance then serves every property of that type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "disableCache")

  private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "url")

  /**
   * Keys and values use wildcard subtypes of Any, so a JSON object of any shape is accepted for
   * extra.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter:
      JsonAdapter<kotlin.collections.Map<Any?, Any?>?> =
      moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java,
      Types.subtypeOf(kotlin.Any::class.java), Types.subtypeOf(kotlin.Any::class.java)), emptySet(),
      "extra")

  private val intAdapter: JsonAdapter<kotlin.Int> =
      moshi.adapter(kotlin.Int::class.java, emptySet(), "leftMargin")

  /**
   * Asking for the boxed Integer type gives a null-safe adapter, so a JSON null for the optional
   * size fields yields null instead of an error.
   */
  private val nullableIntAdapter: JsonAdapter<kotlin.Int?> =
      moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "moduleItemHeadlineSize")

  /**
   * This is the same underlying type as nullableStringAdapter; non-null is enforced only by the
   * callers throwing on a null result.
   */
  private val stringAdapter: JsonAdapter<kotlin.String> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "moduleTitleColor")

  @Volatile
  private var constructorRef: Constructor<WebviewModuleConfiguration>? = null

  /**
   * The capacity of 48 pre-sizes the builder for the fixed label.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WebviewModuleConfiguration").append(')') }

  /**
   * Reads one JSON object and returns a new instance for each call; throws through
   * Util.unexpectedNull when a non-nullable key carries null, and skips unknown keys.
   */
  override fun fromJson(reader: JsonReader): WebviewModuleConfiguration {
    // The primitive locals start at false only as placeholders; mask0 decides whether the
    // constructor uses them or its own defaults.
    var disableCache: Boolean = false
    var hardwareAccelerated: Boolean = false
    var openInternally: Boolean = false
    var url: String? = null
    var wrapContent: Boolean = false
    var extra: Map<Any?, Any?>? = null
    var extra_set = false
    // Non-null body properties are held in nullable locals, so null here means the key was absent
    // and the instance keeps its initial value.
    var fillContainer: Boolean? = null
    var hideOnPhone: Boolean? = null
    var hideOnTablet: Boolean? = null
    var leftMargin: Int? = null
    var marginAboveTitle: Int? = null
    var marginBelowTitle: Int? = null
    var moduleBackgroundColor: String? = null
    // Nullable properties need a separate flag, because an explicit JSON null must overwrite the
    // default while an absent key must not.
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
    var moduleTitle_set = false
    var moduleTitleColor: String? = null
    var moduleTitleFont: String? = null
    var moduleTitleSize: Int? = null
    var numberOfRows: Int? = null
    var type: String? = null
    var type_set = false
    var moduleHeight: Int? = null
    // A cleared bit marks a constructor argument that was read; set bits select its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected; the last occurrence wins, since each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          // disableCache
          disableCache = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disableCache",
              "disableCache", reader)
          // Clearing bit 0 tells the synthetic constructor that disableCache was supplied; bits
          // 0x2, 0x4 and 0x10 follow for the other defaulted booleans by their parameter
          // positions.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // hardwareAccelerated
          hardwareAccelerated = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hardwareAccelerated", "hardwareAccelerated", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // openInternally
          openInternally = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("openInternally", "openInternally", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // wrapContent
          wrapContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrapContent",
              "wrapContent", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // extra
          extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          extra_set = true
        }
        // fillContainer and the non-null fields after it are body properties, so their branches
        // only set locals and leave mask0 alone.
        6 -> {
          // fillContainer
          fillContainer = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
        }
        7 -> {
          // hideOnPhone
          hideOnPhone = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
        }
        8 -> {
          // hideOnTablet
          hideOnTablet = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
        }
        9 -> {
          // leftMargin
          leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftMargin",
              "leftMargin", reader)
        }
        10 -> {
          // marginAboveTitle
          marginAboveTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginAboveTitle",
              "marginAboveTitle", reader)
        }
        11 -> {
          // marginBelowTitle
          marginBelowTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginBelowTitle",
              "marginBelowTitle", reader)
        }
        // An explicit null is stored and the flag is set, so the later assignment writes null over
        // any default.
        12 -> {
          // moduleBackgroundColor
          moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleBackgroundColorSet = true
        }
        13 -> {
          // moduleItemBackgroundColor
          moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
          moduleItemBackgroundColorSet = true
        }
        14 -> {
          // moduleItemHeadlineColor
          moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineColorSet = true
        }
        15 -> {
          // moduleItemHeadlineFont
          moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemHeadlineFontSet = true
        }
        16 -> {
          // moduleItemHeadlineSize
          moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemHeadlineSizeSet = true
        }
        17 -> {
          // moduleItemSubheadlineColor
          moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineColorSet = true
        }
        18 -> {
          // moduleItemSubheadlineFont
          moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
          moduleItemSubheadlineFontSet = true
        }
        19 -> {
          // moduleItemSubheadlineSize
          moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
          moduleItemSubheadlineSizeSet = true
        }
        20 -> {
          // moduleTitle
          moduleTitle = nullableStringAdapter.fromJson(reader)
          moduleTitle_set = true
        }
        21 -> {
          // moduleTitleColor
          moduleTitleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleColor",
              "moduleTitleColor", reader)
        }
        22 -> {
          // moduleTitleFont
          moduleTitleFont = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleFont",
              "moduleTitleFont", reader)
        }
        23 -> {
          // moduleTitleSize
          moduleTitleSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleSize",
              "moduleTitleSize", reader)
        }
        24 -> {
          // numberOfRows
          numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfRows",
              "numberOfRows", reader)
        }
        25 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          type_set = true
        }
        26 -> {
          // moduleHeight
          moduleHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleHeight",
              "moduleHeight", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing 0x1, 0x2, 0x4 and 0x10 gives -24 (0xFFFFFFE8), so this holds
    // exactly when all four defaulted booleans were present. Bit 0x8 is never cleared, so url's
    // presence never affects the choice.
    val localInstance = if (mask0 == -24) {
      // Every constructor argument with a default was read, so the plain constructor suffices.
      WebviewModuleConfiguration(disableCache, hardwareAccelerated, openInternally, url, wrapContent)
    } else {
      // The parameter types mirror the synthetic constructor Kotlin emits for defaults: the five
      // declared parameters, an Int bitmask and the DefaultConstructorMarker. A mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor = constructorRef ?:  WebviewModuleConfiguration::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, kotlin.String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Each set mask bit makes the constructor ignore the false placeholder in that position and
      // use the declared default. For example, JSON with only disableCache gives mask 0xFFFFFFFE,
      // so the other three booleans take their defaults. The marker argument is always passed as
      // null.
      localConstructor.newInstance(
          disableCache,
          hardwareAccelerated,
          openInternally,
          url,
          wrapContent,
          mask0,

          null)
    }
    // Body properties can only be set after construction; extra changes only when its key
    // appeared, possibly to null.
    if(extra_set) { localInstance.extra = extra }
    // For an absent key, the elvis fallback reads the same property back, so the value set by the
    // initialiser stays.
    localInstance.fillContainer = fillContainer ?: localInstance.fillContainer
    localInstance.hideOnPhone = hideOnPhone ?: localInstance.hideOnPhone
    localInstance.hideOnTablet = hideOnTablet ?: localInstance.hideOnTablet
    localInstance.leftMargin = leftMargin ?: localInstance.leftMargin
    localInstance.marginAboveTitle = marginAboveTitle ?: localInstance.marginAboveTitle
    localInstance.marginBelowTitle = marginBelowTitle ?: localInstance.marginBelowTitle
    if(moduleBackgroundColorSet) { localInstance.moduleBackgroundColor = moduleBackgroundColor }
    if(moduleItemBackgroundColorSet) { localInstance.moduleItemBackgroundColor = moduleItemBackgroundColor }
    if(moduleItemHeadlineColorSet) { localInstance.moduleItemHeadlineColor = moduleItemHeadlineColor }
    if(moduleItemHeadlineFontSet) { localInstance.moduleItemHeadlineFont = moduleItemHeadlineFont }
    if(moduleItemHeadlineSizeSet) { localInstance.moduleItemHeadlineSize = moduleItemHeadlineSize }
    if(moduleItemSubheadlineColorSet) { localInstance.moduleItemSubheadlineColor = moduleItemSubheadlineColor }
    if(moduleItemSubheadlineFontSet) { localInstance.moduleItemSubheadlineFont = moduleItemSubheadlineFont }
    if(moduleItemSubheadlineSizeSet) { localInstance.moduleItemSubheadlineSize = moduleItemSubheadlineSize }
    if(moduleTitle_set) { localInstance.moduleTitle = moduleTitle }
    // moduleTitleColor, moduleTitleFont and the Int fields below follow the same rule that an
    // absent key keeps the current value.
    localInstance.moduleTitleColor = moduleTitleColor ?: localInstance.moduleTitleColor
    localInstance.moduleTitleFont = moduleTitleFont ?: localInstance.moduleTitleFont
    localInstance.moduleTitleSize = moduleTitleSize ?: localInstance.moduleTitleSize
    localInstance.numberOfRows = numberOfRows ?: localInstance.numberOfRows
    if(type_set) { localInstance.type = type }
    localInstance.moduleHeight = moduleHeight ?: localInstance.moduleHeight
    return localInstance
  }

  /**
   * Writes every property, including nulls and defaults, in the same key order as options. Whether
   * null values appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WebviewModuleConfiguration?) {
    if (value_ == null) {
      // A null top-level value is treated as an error rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disableCache")
    booleanAdapter.toJson(writer, value_.disableCache)
    writer.name("hardwareAccelerated")
    booleanAdapter.toJson(writer, value_.hardwareAccelerated)
    writer.name("openInternally")
    booleanAdapter.toJson(writer, value_.openInternally)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("wrapContent")
    booleanAdapter.toJson(writer, value_.wrapContent)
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
