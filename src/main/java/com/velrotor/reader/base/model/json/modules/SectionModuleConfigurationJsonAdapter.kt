/*
 * Converts SectionModuleConfiguration objects to and from JSON with Moshi, using one key per
 * property. fromJson reads keys in any order into locals, matching names through the options
 * table, and then builds the object in two stages. disableAutoHide, showFirstSection and titles go
 * into a constructor. Every other key is assigned afterwards to a mutable property, so an absent
 * key leaves the class's own value in place. Which constructor arguments must take their defaults
 * is tracked in a bit mask, and the reflective default-filling constructor is cached in
 * constructorRef. toJson writes every property back in a fixed key order.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionModuleConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SectionModuleConfiguration>() {
    /**
     * The position of each name here is the index that selectName returns and that fromJson's when
     * branches switch on. Reordering, inserting or removing a name without renumbering those
     * branches would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("disableAutoHide", "showFirstSection", "titles", "extra", "fillContainer", "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle", "moduleBackgroundColor", "moduleItemBackgroundColor", "moduleItemHeadlineColor", "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont", "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

    /**
     * One delegate per Kotlin type is resolved from the Moshi instance when the adapter is created
     * and is shared by every property of that type. For example, this boolean adapter serves all
     * five Boolean keys. The last argument is just the first property that asked for it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "disableAutoHide")

    /**
     * Reads a JSON array of strings into a List<String>. It can return null for a JSON null, which
     * the titles branch stores unchecked.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "titles")

    /**
     * Both type arguments are wildcard subtypes of Any, so "extra" accepts any JSON object. Its
     * values are whatever Moshi's built-in decoding gives for nested JSON.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<Any?, Any?>?> = moshi.adapter<Map<Any?, Any?>?>(com.squareup.moshi.Types.newParameterizedType(Map::class.java, com.squareup.moshi.Types.subtypeOf(Any::class.java), com.squareup.moshi.Types.subtypeOf(Any::class.java)), emptySet(), "extra")

    /**
     * It is looked up with the primitive int type, so a JSON null still reaches the caller as
     * null, and each non-null Int branch turns that into an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "leftMargin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "moduleBackgroundColor")

    /**
     * Uses the boxed Integer type, because the two item size properties may legitimately be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "moduleItemHeadlineSize")


    /**
     * This is kept apart from nullableStringAdapter so the three non-null string keys reject JSON
     * null in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "moduleTitleColor")

    @Volatile
    private var constructorRef: Constructor<SectionModuleConfiguration>? = null


    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SectionModuleConfiguration").append(')')
    }

    /**
     * Consumes one JSON object. Unknown keys are skipped, and a JSON null for any non-null
     * property throws from Util.unexpectedNull, naming the key and the reader's path. If a key is
     * repeated, its last value wins, because every branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): SectionModuleConfiguration {
        // The false here is only a placeholder. When a key is absent, its mask bit stays set and
        // the constructor ignores this argument in favor of the class default.
        var disableAutoHide: Boolean? = false
        var showFirstSection: Boolean? = false
        // Bits are cleared for defaulted constructor parameters that were present in the JSON
        var mask0 = -1
        // titles has no mask bit, so its value, null if absent, is always passed straight to the
        // constructor.
        var titles: List<String>? = null
        var _extra: Map<Any?, Any?>? = null
        // The *Set flags tell "key absent" apart from "key present with JSON null". For nullable
        // properties both cases leave the local null, but only the second should overwrite the
        // object's value.
        var extraSet: Boolean = false
        var fillContainer: Boolean? = null
        var hideOnPhone: Boolean? = null
        var hideOnTablet: Boolean? = null
        var leftMargin: Int? = null
        var marginAboveTitle: Int? = null
        var marginBelowTitle: Int? = null
        var _moduleBackgroundColor: String? = null
        var moduleBackgroundColorSet: Boolean = false
        var _moduleItemBackgroundColor: String? = null
        var moduleItemBackgroundColorSet: Boolean = false
        var _moduleItemHeadlineColor: String? = null
        var moduleItemHeadlineColorSet: Boolean = false
        var _moduleItemHeadlineFont: String? = null
        var moduleItemHeadlineFontSet: Boolean = false
        var _moduleItemHeadlineSize: Int? = null
        var moduleItemHeadlineSizeSet: Boolean = false
        var _moduleItemSubheadlineColor: String? = null
        var moduleItemSubheadlineColorSet: Boolean = false
        var _moduleItemSubheadlineFont: String? = null
        var moduleItemSubheadlineFontSet: Boolean = false
        var _moduleItemSubheadlineSize: Int? = null
        var moduleItemSubheadlineSizeSet: Boolean = false
        var _moduleTitle: String? = null
        var moduleTitleSet: Boolean = false
        var moduleTitleColor: String? = null
        var moduleTitleFont: String? = null
        var moduleTitleSize: Int? = null
        var numberOfRows: Int? = null
        var _type: String? = null
        var typeSet: Boolean = false
        var moduleHeight: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. Otherwise it returns that name's
            // index in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested arrays and objects whole, so unknown structured
                    // data does not upset the loop.
                    reader.skipValue()
                }
                0 -> {
                    disableAutoHide = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("disableAutoHide", "disableAutoHide", reader)
                    // Clears bit 0 to mark disableAutoHide as supplied. For example, with only
                    // this key present, mask0 ends as 0xfffffffe, and bit 1 still asks for
                    // showFirstSection's default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    showFirstSection = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("showFirstSection", "showFirstSection", reader)
                    // Clears bit 1 for showFirstSection. Having both keys gives 0xfffffffc, which
                    // is the value checked after the loop.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // Stored as read, including JSON null, with no null check and no flag.
                2 -> titles = nullableListOfStringAdapter.fromJson(reader)
                3 -> {
                    // A JSON null is kept, together with the flag, so that an explicit null can
                    // replace a non-null default later.
                    _extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    extraSet = true
                }
                // These non-null properties need no flag, because a null local can only mean the
                // key was absent.
                4 -> fillContainer = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
                5 -> hideOnPhone = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                6 -> hideOnTablet = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                7 -> leftMargin = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
                8 -> marginAboveTitle = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
                9 -> marginBelowTitle = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
                10 -> {
                    // Each nullable property follows the same read-then-flag pattern as "extra".
                    _moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleBackgroundColorSet = true
                }
                11 -> {
                    _moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleItemBackgroundColorSet = true
                }
                12 -> {
                    _moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineColorSet = true
                }
                13 -> {
                    _moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineFontSet = true
                }
                14 -> {
                    _moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemHeadlineSizeSet = true
                }
                15 -> {
                    _moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineColorSet = true
                }
                16 -> {
                    _moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineFontSet = true
                }
                17 -> {
                    _moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemSubheadlineSizeSet = true
                }
                18 -> {
                    _moduleTitle = nullableStringAdapter.fromJson(reader)
                    moduleTitleSet = true
                }
                // moduleTitleColor, moduleTitleFont, moduleTitleSize, numberOfRows and
                // moduleHeight must not be JSON null.
                19 -> moduleTitleColor = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
                20 -> moduleTitleFont = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
                21 -> moduleTitleSize = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
                22 -> numberOfRows = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                23 -> {
                    _type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                24 -> moduleHeight = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
            }
        }
        reader.endObject()
        val result: SectionModuleConfiguration
        // All bits except 0 and 1 stay set, so this equality holds only when both defaulted
        // constructor keys were present. The ordinary constructor can then be called with no
        // reflection.
        if (mask0 == 0xfffffffc.toInt()) {
            // Both values were read non-null in this case, so the casts to Boolean hold.
            result = SectionModuleConfiguration(
                disableAutoHide = disableAutoHide as Boolean,
                showFirstSection = showFirstSection as Boolean,
                titles = titles
            )
        } else {
            // Missing values fall back to the constructor defaults
            val localConstructor: Constructor<SectionModuleConfiguration> = this.constructorRef
                ?: SectionModuleConfiguration::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing Int is the mask. Each set bit makes the Kotlin synthetic constructor
            // use that parameter's declared default instead of the passed value. The last argument
            // fills the marker parameter and is passed as null.
            result = localConstructor.newInstance(disableAutoHide, showFirstSection, titles, mask0, null)
        }
        // This runs after construction, so the property keeps whatever the class assigned unless
        // the key appeared, even with null.
        if (extraSet) {
            result.extra = _extra
        }
        // For non-null properties, an absent key gives null here, and the elvis reassigns the
        // current value. For example, with no "leftMargin" in the JSON, result.leftMargin keeps
        // its class value.
        result.fillContainer = fillContainer ?: result.fillContainer
        result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
        result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
        result.leftMargin = leftMargin ?: result.leftMargin
        result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
        result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
        // An explicit JSON null overwrites the class value, while an absent key leaves it
        // untouched.
        if (moduleBackgroundColorSet) {
            result.moduleBackgroundColor = _moduleBackgroundColor
        }
        if (moduleItemBackgroundColorSet) {
            result.moduleItemBackgroundColor = _moduleItemBackgroundColor
        }
        if (moduleItemHeadlineColorSet) {
            result.moduleItemHeadlineColor = _moduleItemHeadlineColor
        }
        if (moduleItemHeadlineFontSet) {
            result.moduleItemHeadlineFont = _moduleItemHeadlineFont
        }
        if (moduleItemHeadlineSizeSet) {
            result.moduleItemHeadlineSize = _moduleItemHeadlineSize
        }
        if (moduleItemSubheadlineColorSet) {
            result.moduleItemSubheadlineColor = _moduleItemSubheadlineColor
        }
        if (moduleItemSubheadlineFontSet) {
            result.moduleItemSubheadlineFont = _moduleItemSubheadlineFont
        }
        if (moduleItemSubheadlineSizeSet) {
            result.moduleItemSubheadlineSize = _moduleItemSubheadlineSize
        }
        if (moduleTitleSet) {
            result.moduleTitle = _moduleTitle
        }
        // The same elvis fallback applies to the non-null title and layout properties, which are
        // interleaved with the flagged type below in options order.
        result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
        result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
        result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
        result.numberOfRows = numberOfRows ?: result.numberOfRows
        if (typeSet) {
            result.type = _type
        }
        result.moduleHeight = moduleHeight ?: result.moduleHeight
        return result
    }

    /**
     * Writes all 25 keys in the same order as options. Whether null-valued keys appear in the
     * output is up to the writer's serializeNulls setting. Refusing a null value here matches
     * Moshi's nullSafe() convention for wrapping nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: SectionModuleConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written as literals, so a rename must be changed here, in options, and in the
        // fromJson branches together.
        writer.name("disableAutoHide")
        booleanAdapter.toJson(writer, value_.disableAutoHide)
        writer.name("showFirstSection")
        booleanAdapter.toJson(writer, value_.showFirstSection)
        writer.name("titles")
        nullableListOfStringAdapter.toJson(writer, value_.titles)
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
