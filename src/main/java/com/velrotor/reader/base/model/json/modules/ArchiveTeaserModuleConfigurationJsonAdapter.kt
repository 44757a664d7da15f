/*
 * Converts ArchiveTeaserModuleConfiguration to and from a JSON object through Moshi, using a fixed
 * set of 24 keys. Reading stores each known key in a local variable. It then builds the object
 * from years and deviation_days and copies every other value that was seen onto its mutable
 * properties, so any key left absent keeps whatever the class itself supplies. Writing emits all
 * the same keys in the same order. The delegate adapters for each value type are fetched from the
 * Moshi instance once, at construction, and reused on every call.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveTeaserModuleConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArchiveTeaserModuleConfiguration>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson are numbered by it. Inserting or removing a key in the middle would shift every
     * later branch onto the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("years",
            "deviation_days", "extra", "fillContainer", "hideOnPhone", "hideOnTablet",
            "leftMargin", "marginAboveTitle", "marginBelowTitle", "moduleBackgroundColor",
            "moduleItemBackgroundColor", "moduleItemHeadlineColor", "moduleItemHeadlineFont",
            "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont",
            "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont",
            "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

    /**
     * One adapter serves every nullable string key, not only years. A JSON null is accepted and
     * yields null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "years")

    /**
     * Reads extra as a map whose keys and values are left as untyped JSON values.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter:
            JsonAdapter<Map<Any?, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)),
            emptySet(), "extra")

    /**
     * Used for the three boolean keys, whose properties are non-null. A JSON null for them ends
     * the parse with an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "fillContainer")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "leftMargin")

    /**
     * Built for the boxed Int type, so a JSON null is accepted for the two item size keys and
     * yields null. Keys read through intAdapter reject null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "moduleItemHeadlineSize")

    /**
     * Non-null string adapter, used only for moduleTitleColor and moduleTitleFont, so a JSON null
     * for either of them fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "moduleTitleColor")

    override fun fromJson(reader: JsonReader): ArchiveTeaserModuleConfiguration {
        reader.beginObject()
        // A local left at null means the key was not seen. Nullable properties also get a Set
        // flag, because for them null cannot tell an absent key from an explicit JSON null.
        var years: String? = null
        var deviationDays: String? = null
        var extra: Map<Any?, Any?>? = null
        var extraSet = false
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
        // Duplicate keys overwrite the earlier local, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both its name and its value must be consumed so that the
                    // reader sits on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> years = nullableStringAdapter.fromJson(reader)
                1 -> deviationDays = nullableStringAdapter.fromJson(reader)
                2 -> {
                    extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    extraSet = true
                }
                // For non-null properties, a JSON null fails here with an error that names the key
                // and the reader path. It is not silently replaced by the default.
                3 -> fillContainer = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
                4 -> hideOnPhone = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                5 -> hideOnTablet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                6 -> leftMargin = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
                7 -> marginAboveTitle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle",
                                reader)
                8 -> marginBelowTitle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle",
                                reader)
                9 -> {
                    moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleBackgroundColorSet = true
                }
                10 -> {
                    moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleItemBackgroundColorSet = true
                }
                11 -> {
                    moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineColorSet = true
                }
                12 -> {
                    moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineFontSet = true
                }
                13 -> {
                    moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemHeadlineSizeSet = true
                }
                14 -> {
                    moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineColorSet = true
                }
                15 -> {
                    moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineFontSet = true
                }
                16 -> {
                    moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemSubheadlineSizeSet = true
                }
                17 -> {
                    moduleTitle = nullableStringAdapter.fromJson(reader)
                    moduleTitleSet = true
                }
                18 -> moduleTitleColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor",
                                reader)
                19 -> moduleTitleFont = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont",
                                reader)
                20 -> moduleTitleSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize",
                                reader)
                21 -> numberOfRows = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                22 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                23 -> moduleHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
            }
        }
        reader.endObject()
        // Only years and deviation_days pass through the constructor. If either key is absent,
        // null is passed for it.
        val result = ArchiveTeaserModuleConfiguration(
            years,
            deviationDays
        )
        // The Set flag makes an explicit "extra": null overwrite the object's value with null,
        // while a missing key leaves the value the object was built with.
        if (extraSet) {
            result.extra = extra
        }
        // Non-null properties fall back to the object's own current value when their key was
        // absent. For example, input with no fillContainer key keeps the fillContainer the object
        // already holds.
        result.fillContainer = fillContainer ?: result.fillContainer
        result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
        result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
        result.leftMargin = leftMargin ?: result.leftMargin
        result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
        result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
        // Each flagged property follows the same rule as extra. For example, {"moduleTitle": null}
        // yields a null moduleTitle, while {} keeps the value from the class.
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
        // The title styling, the row count and moduleHeight go back to the non-null fallback used
        // for the booleans and margins.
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
     * Writes all 24 keys in the order of options, whether or not they were present when read.
     * Reading and then writing therefore adds keys the input lacked.
     */
    override fun toJson(writer: JsonWriter, value: ArchiveTeaserModuleConfiguration?) {
        // A null value is refused here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("years")
        // Nullable properties go through the nullable adapters. Whether a null one appears in the
        // output as a name with null depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.years)
        writer.name("deviation_days")
        nullableStringAdapter.toJson(writer, value.deviationDays)
        writer.name("extra")
        nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value.extra as Map<Any?, Any?>?)
        writer.name("fillContainer")
        // The boolean and int properties are non-null, so these calls always write a concrete
        // value.
        booleanAdapter.toJson(writer, value.fillContainer)
        writer.name("hideOnPhone")
        booleanAdapter.toJson(writer, value.hideOnPhone)
        writer.name("hideOnTablet")
        booleanAdapter.toJson(writer, value.hideOnTablet)
        writer.name("leftMargin")
        intAdapter.toJson(writer, value.leftMargin)
        writer.name("marginAboveTitle")
        intAdapter.toJson(writer, value.marginAboveTitle)
        writer.name("marginBelowTitle")
        intAdapter.toJson(writer, value.marginBelowTitle)
        writer.name("moduleBackgroundColor")
        nullableStringAdapter.toJson(writer, value.moduleBackgroundColor)
        writer.name("moduleItemBackgroundColor")
        nullableStringAdapter.toJson(writer, value.moduleItemBackgroundColor)
        writer.name("moduleItemHeadlineColor")
        nullableStringAdapter.toJson(writer, value.moduleItemHeadlineColor)
        writer.name("moduleItemHeadlineFont")
        nullableStringAdapter.toJson(writer, value.moduleItemHeadlineFont)
        writer.name("moduleItemHeadlineSize")
        nullableIntAdapter.toJson(writer, value.moduleItemHeadlineSize)
        writer.name("moduleItemSubheadlineColor")
        nullableStringAdapter.toJson(writer, value.moduleItemSubheadlineColor)
        writer.name("moduleItemSubheadlineFont")
        nullableStringAdapter.toJson(writer, value.moduleItemSubheadlineFont)
        writer.name("moduleItemSubheadlineSize")
        nullableIntAdapter.toJson(writer, value.moduleItemSubheadlineSize)
        writer.name("moduleTitle")
        nullableStringAdapter.toJson(writer, value.moduleTitle)
        writer.name("moduleTitleColor")
        stringAdapter.toJson(writer, value.moduleTitleColor)
        writer.name("moduleTitleFont")
        stringAdapter.toJson(writer, value.moduleTitleFont)
        writer.name("moduleTitleSize")
        intAdapter.toJson(writer, value.moduleTitleSize)
        writer.name("numberOfRows")
        intAdapter.toJson(writer, value.numberOfRows)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("moduleHeight")
        intAdapter.toJson(writer, value.moduleHeight)
        writer.endObject()
    }

    override fun toString(): String {
        // The 54 is only the builder's starting capacity. The resulting text is the same for every
        // instance.
        return buildString(54) {
            append("GeneratedJsonAdapter(")
                .append("ArchiveTeaserModuleConfiguration")
                .append(')')
        }
    }
}
