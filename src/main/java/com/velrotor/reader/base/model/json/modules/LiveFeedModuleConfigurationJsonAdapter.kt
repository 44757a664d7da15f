/*
 * Converts a LiveFeedModuleConfiguration to and from a JSON object through Moshi. At construction
 * it asks the Moshi instance for one delegate adapter per value type and reuses them for every
 * field of that type. fromJson matches each JSON name against the options table, reads the value
 * into a local, then builds the object from five constructor arguments. It assigns the remaining
 * properties afterwards, and only when their names appeared, so absent keys keep the defaults the
 * class sets. toJson writes all 27 names in the same order as the options table, including nulls
 * for the nullable fields.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LiveFeedModuleConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<LiveFeedModuleConfiguration>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it, so reordering or inserting a name requires renumbering those
     * branches; "rss_url" is the JSON name for the rssUrl property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
        "disableImages",
        "openItemsExternally",
        "rss_url",
        "shouldValidateUser",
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
     * One nullable String adapter serves every nullable String field, not only category; the last
     * argument is only the field name passed with the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "category")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null comes back as null instead of
     * being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "disableImages")

    /**
     * Keys and values are declared as wildcard subtypes of Any, so any JSON object shape is
     * accepted for extra; it is only used for that field.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<Any?, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
            Types.subtypeOf(Any::class.java)), setOf(), "extra")

    /**
     * Requested with the primitive Boolean type; fromJson still treats a null result from it as an
     * error through Util.unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "fillContainer")

    /**
     * Shared by the non-null Int fields: the three margins, moduleTitleSize, numberOfRows and
     * moduleHeight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "leftMargin")

    /**
     * Boxed Int adapter, used only for moduleItemHeadlineSize and moduleItemSubheadlineSize, which
     * accept JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        setOf(), "moduleItemHeadlineSize")

    /**
     * Non-null String adapter used only for moduleTitleColor and moduleTitleFont.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "moduleTitleColor")

    /**
     * The capacity of 49 equals the output length: 21 characters for "GeneratedJsonAdapter(", 27
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("LiveFeedModuleConfiguration").append(')') }

    /**
     * Each local starts as null, meaning "not seen". For non-null fields a JSON null throws, so
     * null can only mean absent; nullable fields carry a separate Set flag because null is a legal
     * value there.
     */
    override fun fromJson(reader: JsonReader): LiveFeedModuleConfiguration {
        var category_: String? = null
        var disableImages_: Boolean? = null
        var openItemsExternally_: Boolean? = null
        var rssUrl_: String? = null
        var shouldValidateUser_: Boolean? = null
        var extra_: Map<Any?, Any?>? = null
        // Needed because extra can legitimately be read as null; the flag tells an explicit
        // "extra": null apart from a missing key.
        var extraSet = false
        var fillContainer_: Boolean? = null
        var hideOnPhone_: Boolean? = null
        var hideOnTablet_: Boolean? = null
        var leftMargin_: Int? = null
        var marginAboveTitle_: Int? = null
        var marginBelowTitle_: Int? = null
        var moduleBackgroundColor_: String? = null
        var moduleBackgroundColorSet = false
        var moduleItemBackgroundColor_: String? = null
        var moduleItemBackgroundColorSet = false
        var moduleItemHeadlineColor_: String? = null
        var moduleItemHeadlineColorSet = false
        var moduleItemHeadlineFont_: String? = null
        var moduleItemHeadlineFontSet = false
        var moduleItemHeadlineSize_: Int? = null
        var moduleItemHeadlineSizeSet = false
        var moduleItemSubheadlineColor_: String? = null
        var moduleItemSubheadlineColorSet = false
        var moduleItemSubheadlineFont_: String? = null
        var moduleItemSubheadlineFontSet = false
        var moduleItemSubheadlineSize_: Int? = null
        var moduleItemSubheadlineSizeSet = false
        var moduleTitle_: String? = null
        var moduleTitleSet = false
        var moduleTitleColor_: String? = null
        var moduleTitleFont_: String? = null
        var moduleTitleSize_: Int? = null
        var numberOfRows_: Int? = null
        var type_: String? = null
        var typeSet = false
        var moduleHeight_: Int? = null
        // The input must be a JSON object; beginObject fails on any other token before any field
        // is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next loop iteration
                    // would read it as a name.
                    reader.skipValue()
                }
                // If a name appears more than once, each occurrence overwrites the local, so the
                // last value wins.
                0 -> category_ = nullableStringAdapter.fromJson(reader)
                1 -> disableImages_ = nullableBooleanAdapter.fromJson(reader)
                2 -> openItemsExternally_ = nullableBooleanAdapter.fromJson(reader)
                3 -> rssUrl_ = nullableStringAdapter.fromJson(reader)
                4 -> shouldValidateUser_ = nullableBooleanAdapter.fromJson(reader)
                5 -> {
                    extra_ = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    extraSet = true
                }
                // An explicit JSON null for this non-null field aborts parsing with the error
                // built by Util.unexpectedNull, which names the property, the JSON name and the
                // reader position.
                6 -> fillContainer_ = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fillContainer", "fillContainer", reader)
                7 -> hideOnPhone_ = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                8 -> hideOnTablet_ = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                9 -> leftMargin_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("leftMargin", "leftMargin", reader)
                10 -> marginAboveTitle_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
                11 -> marginBelowTitle_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
                12 -> {
                    moduleBackgroundColor_ = nullableStringAdapter.fromJson(reader)
                    moduleBackgroundColorSet = true
                }
                13 -> {
                    moduleItemBackgroundColor_ = nullableStringAdapter.fromJson(reader)
                    moduleItemBackgroundColorSet = true
                }
                14 -> {
                    moduleItemHeadlineColor_ = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineColorSet = true
                }
                15 -> {
                    moduleItemHeadlineFont_ = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineFontSet = true
                }
                16 -> {
                    moduleItemHeadlineSize_ = nullableIntAdapter.fromJson(reader)
                    moduleItemHeadlineSizeSet = true
                }
                17 -> {
                    moduleItemSubheadlineColor_ = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineColorSet = true
                }
                18 -> {
                    moduleItemSubheadlineFont_ = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineFontSet = true
                }
                19 -> {
                    moduleItemSubheadlineSize_ = nullableIntAdapter.fromJson(reader)
                    moduleItemSubheadlineSizeSet = true
                }
                20 -> {
                    moduleTitle_ = nullableStringAdapter.fromJson(reader)
                    moduleTitleSet = true
                }
                // Unlike moduleTitle, which accepts null, the title color must be a string
                // whenever the key is present.
                21 -> moduleTitleColor_ = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
                22 -> moduleTitleFont_ = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
                23 -> moduleTitleSize_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
                24 -> numberOfRows_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                // type is nullable, so it also needs a Set flag to let an explicit null replace
                // the default.
                25 -> {
                    type_ = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                // moduleHeight is the last entry in options (index 26); a name added after it
                // would need a new branch here.
                26 -> moduleHeight_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
                else -> {}
            }
        }
        // Consumes the closing brace; any later unknown names have already been skipped by the
        // loop.
        reader.endObject()
        // Only these five values go through the constructor, and absent keys are passed as null;
        // for {"rss_url":"x"} the result has rssUrl "x" and null for category, disableImages,
        // openItemsExternally and shouldValidateUser.
        val result = LiveFeedModuleConfiguration(
            category = category_,
            disableImages = disableImages_,
            openItemsExternally = openItemsExternally_,
            rssUrl = rssUrl_,
            shouldValidateUser = shouldValidateUser_
        )
        // Properties outside the constructor keep their defaults unless present in the JSON.
        if (extraSet) {
            result.extra = extra_
        }
        // For non-null properties the elvis keeps the constructed default when the key was absent;
        // {"fillContainer":true} sets true, while an object without that key leaves fillContainer
        // unchanged.
        result.fillContainer = fillContainer_ ?: result.fillContainer
        result.hideOnPhone = hideOnPhone_ ?: result.hideOnPhone
        result.hideOnTablet = hideOnTablet_ ?: result.hideOnTablet
        result.leftMargin = leftMargin_ ?: result.leftMargin
        result.marginAboveTitle = marginAboveTitle_ ?: result.marginAboveTitle
        result.marginBelowTitle = marginBelowTitle_ ?: result.marginBelowTitle
        // A Set flag lets an explicit null override a non-null default: "moduleBackgroundColor":
        // null stores null, while a missing key keeps the default.
        if (moduleBackgroundColorSet) {
            result.moduleBackgroundColor = moduleBackgroundColor_
        }
        if (moduleItemBackgroundColorSet) {
            result.moduleItemBackgroundColor = moduleItemBackgroundColor_
        }
        if (moduleItemHeadlineColorSet) {
            result.moduleItemHeadlineColor = moduleItemHeadlineColor_
        }
        if (moduleItemHeadlineFontSet) {
            result.moduleItemHeadlineFont = moduleItemHeadlineFont_
        }
        if (moduleItemHeadlineSizeSet) {
            result.moduleItemHeadlineSize = moduleItemHeadlineSize_
        }
        if (moduleItemSubheadlineColorSet) {
            result.moduleItemSubheadlineColor = moduleItemSubheadlineColor_
        }
        if (moduleItemSubheadlineFontSet) {
            result.moduleItemSubheadlineFont = moduleItemSubheadlineFont_
        }
        if (moduleItemSubheadlineSizeSet) {
            result.moduleItemSubheadlineSize = moduleItemSubheadlineSize_
        }
        if (moduleTitleSet) {
            result.moduleTitle = moduleTitle_
        }
        // Same elvis rule as the earlier non-null fields: absent keys keep the defaults set when
        // the object was built.
        result.moduleTitleColor = moduleTitleColor_ ?: result.moduleTitleColor
        result.moduleTitleFont = moduleTitleFont_ ?: result.moduleTitleFont
        result.moduleTitleSize = moduleTitleSize_ ?: result.moduleTitleSize
        result.numberOfRows = numberOfRows_ ?: result.numberOfRows
        if (typeSet) {
            result.type = type_
        }
        result.moduleHeight = moduleHeight_ ?: result.moduleHeight
        return result
    }

    /**
     * Writes one JSON object with a fixed key order; nullable properties go through nullable
     * adapters and are written as JSON null when empty.
     */
    override fun toJson(writer: JsonWriter, value: LiveFeedModuleConfiguration?) {
        // This adapter rejects a null top-level value itself; callers that need to write null must
        // wrap it with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("disableImages")
        nullableBooleanAdapter.toJson(writer, value.disableImages)
        writer.name("openItemsExternally")
        nullableBooleanAdapter.toJson(writer, value.openItemsExternally)
        writer.name("rss_url")
        nullableStringAdapter.toJson(writer, value.rssUrl)
        writer.name("shouldValidateUser")
        nullableBooleanAdapter.toJson(writer, value.shouldValidateUser)
        writer.name("extra")
        // The cast gives the property the exact Map<Any?, Any?>? type that the delegate adapter
        // was created for.
        nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value.extra as Map<Any?, Any?>?)
        writer.name("fillContainer")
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
        // moduleTitleColor and moduleTitleFont are written through the non-null String adapter,
        // matching fromJson, which rejects null for them.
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
        // Closes the object after moduleHeight, the last of the 27 names written.
        writer.endObject()
    }
}
