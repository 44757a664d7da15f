/*
 * Converts YoutubeModuleConfiguration objects to and from JSON with Moshi. fromJson reads keys in
 * any order, matching each one by its position in the options list, and tracks which values were
 * present. It builds the object with the two-argument constructor, or with the reflective defaults
 * constructor cached in constructorRef if limit or needs_swipe_to_refresh is missing. It then
 * assigns the remaining mutable properties that the JSON supplied. toJson writes every property in
 * a fixed order under the same JSON names, using field adapters created once from the Moshi passed
 * in.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YoutubeModuleConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<YoutubeModuleConfiguration>() {
    /**
     * Lazily cached defaults constructor; volatile so a lookup done on one thread is seen by
     * others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<YoutubeModuleConfiguration>? = null

    /**
     * Positions here are the when indexes in fromJson, since selectName returns the matched
     * position, e.g. "extra" gives 2 and "moduleHeight" gives 23; inserting a name shifts every
     * later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "needs_swipe_to_refresh", "extra", "fillContainer",
            "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle", "moduleBackgroundColor", "moduleItemBackgroundColor",
            "moduleItemHeadlineColor", "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont",
            "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

    /**
     * Shared by every Int property that must not be null; a null result is turned into an error by
     * the callers in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "limit")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "needsSwipeToRefresh")
    /**
     * Reads the free-form "extra" object into a Map with arbitrary key and value types, or null.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> = moshi.adapter<Map<*, *>?>(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)), emptySet(), "extra")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "moduleBackgroundColor")
    /**
     * Uses the boxed Integer type so the adapter can yield null for the nullable size properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "moduleItemHeadlineSize")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "moduleTitleColor")

    override fun toString(): String = "GeneratedJsonAdapter(YoutubeModuleConfiguration)"

    /**
     * Single pass over the object: each key fills a local, and the locals are only copied onto the
     * result after endObject, so a failure part way leaves no half-built object behind.
     */
    override fun fromJson(reader: JsonReader): YoutubeModuleConfiguration {
        return reader.run { 
            // Placeholders only; when a key is absent its mask bit stays set and the defaults
            // constructor ignores this value.
            var limit: Int = 0
            var needsSwipeToRefresh: Boolean = false
            // Bit 0 = limit, bit 1 = needsSwipeToRefresh; a cleared bit means the value was read
            var mask0 = -1
            // Each _set flag separates an explicit JSON null, which overwrites the default with
            // null, from an absent key, which keeps the default.
            var extra: Map<*, *>? = null
            var extra_set = false
            // For properties that may not be null, a null local already means the key was absent,
            // because a present null throws, so no _set flag is needed.
            var fillContainer: Boolean? = null
            var hideOnPhone: Boolean? = null
            var hideOnTablet: Boolean? = null
            var leftMargin: Int? = null
            var marginAboveTitle: Int? = null
            var marginBelowTitle: Int? = null
            var moduleBackgroundColor: String? = null
            var moduleBackgroundColor_set = false
            var moduleItemBackgroundColor: String? = null
            var moduleItemBackgroundColor_set = false
            var moduleItemHeadlineColor: String? = null
            var moduleItemHeadlineColor_set = false
            var moduleItemHeadlineFont: String? = null
            var moduleItemHeadlineFont_set = false
            var moduleItemHeadlineSize: Int? = null
            var moduleItemHeadlineSize_set = false
            var moduleItemSubheadlineColor: String? = null
            var moduleItemSubheadlineColor_set = false
            var moduleItemSubheadlineFont: String? = null
            var moduleItemSubheadlineFont_set = false
            var moduleItemSubheadlineSize: Int? = null
            var moduleItemSubheadlineSize_set = false
            var moduleTitle: String? = null
            var moduleTitle_set = false
            var moduleTitleColor: String? = null
            var moduleTitleFont: String? = null
            var moduleTitleSize: Int? = null
            var numberOfRows: Int? = null
            var type: String? = null
            var type_set = false
            var moduleHeight: Int? = null
            beginObject()
            while (hasNext()) {
                // Unknown names give -1, and each known name its index in options.
                when (selectName(options)) {
                    0 -> {
                        // A JSON null here fails with a JsonDataException naming both the property
                        // and the JSON key.
                        limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                        // Clears bit 0: -1 becomes -2.
                        mask0 = mask0 and 1.inv()
                    }
                    1 -> {
                        needsSwipeToRefresh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needsSwipeToRefresh", "needs_swipe_to_refresh", reader)
                        // Clears bit 1: -2 becomes -4 when limit was read first, or -1 becomes -3
                        // when it was not.
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                        extra_set = true
                    }
                    3 -> fillContainer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
                    4 -> hideOnPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                    5 -> hideOnTablet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                    6 -> leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
                    7 -> marginAboveTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
                    8 -> marginBelowTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
                    9 -> {
                        moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                        moduleBackgroundColor_set = true
                    }
                    10 -> {
                        moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                        moduleItemBackgroundColor_set = true
                    }
                    11 -> {
                        moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                        moduleItemHeadlineColor_set = true
                    }
                    12 -> {
                        moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                        moduleItemHeadlineFont_set = true
                    }
                    13 -> {
                        moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                        moduleItemHeadlineSize_set = true
                    }
                    14 -> {
                        moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                        moduleItemSubheadlineColor_set = true
                    }
                    15 -> {
                        moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                        moduleItemSubheadlineFont_set = true
                    }
                    16 -> {
                        moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                        moduleItemSubheadlineSize_set = true
                    }
                    17 -> {
                        moduleTitle = nullableStringAdapter.fromJson(reader)
                        moduleTitle_set = true
                    }
                    18 -> moduleTitleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
                    19 -> moduleTitleFont = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
                    20 -> moduleTitleSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
                    21 -> numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                    22 -> {
                        type = nullableStringAdapter.fromJson(reader)
                        type_set = true
                    }
                    23 -> moduleHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
                    -1 -> {
                        // Unknown keys are skipped together with their values so the reader stays
                        // aligned on the next name.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Both constructor values present: call it directly, otherwise let the defaults constructor fill the gaps
            val result = if (mask0 == -4) {
                YoutubeModuleConfiguration(limit = limit, needsSwipeToRefresh = needsSwipeToRefresh)
            } else {
                // Looks up the Kotlin synthetic constructor taking the two values, an Int bitmask
                // and a marker; each set bit makes it use the declared default for that parameter,
                // so mask -2 keeps the read limit and defaults needsSwipeToRefresh.
                val localConstructor = constructorRef ?: YoutubeModuleConfiguration::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                // The marker argument is only there to pick the synthetic signature, so null is
                // passed.
                localConstructor.newInstance(limit, needsSwipeToRefresh, mask0, null)
            }
            // Properties outside the constructor are set afterwards, so they must stay mutable,
            // and the values the class initializes them with act as defaults for absent keys.
            result.apply {
                if (extra_set) {
                    this.extra = extra
                }
                // Falls back to the value the constructed object already holds when the key was
                // absent.
                this.fillContainer = fillContainer ?: this.fillContainer
                this.hideOnPhone = hideOnPhone ?: this.hideOnPhone
                this.hideOnTablet = hideOnTablet ?: this.hideOnTablet
                this.leftMargin = leftMargin ?: this.leftMargin
                this.marginAboveTitle = marginAboveTitle ?: this.marginAboveTitle
                this.marginBelowTitle = marginBelowTitle ?: this.marginBelowTitle
                if (moduleBackgroundColor_set) {
                    this.moduleBackgroundColor = moduleBackgroundColor
                }
                if (moduleItemBackgroundColor_set) {
                    this.moduleItemBackgroundColor = moduleItemBackgroundColor
                }
                if (moduleItemHeadlineColor_set) {
                    this.moduleItemHeadlineColor = moduleItemHeadlineColor
                }
                if (moduleItemHeadlineFont_set) {
                    this.moduleItemHeadlineFont = moduleItemHeadlineFont
                }
                if (moduleItemHeadlineSize_set) {
                    this.moduleItemHeadlineSize = moduleItemHeadlineSize
                }
                if (moduleItemSubheadlineColor_set) {
                    this.moduleItemSubheadlineColor = moduleItemSubheadlineColor
                }
                if (moduleItemSubheadlineFont_set) {
                    this.moduleItemSubheadlineFont = moduleItemSubheadlineFont
                }
                if (moduleItemSubheadlineSize_set) {
                    this.moduleItemSubheadlineSize = moduleItemSubheadlineSize
                }
                if (moduleTitle_set) {
                    this.moduleTitle = moduleTitle
                }
                // Non-null String properties use the same fallback, since a present null already
                // failed during reading.
                this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
                this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
                this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
                this.numberOfRows = numberOfRows ?: this.numberOfRows
                // type may be set to null if the JSON holds null, unlike moduleTitleColor above.
                if (type_set) {
                    this.type = type
                }
                this.moduleHeight = moduleHeight ?: this.moduleHeight
            }
        }
    }

    /**
     * Writes all properties in a fixed order, with JSON names matching options so output can be
     * read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: YoutubeModuleConfiguration?) {
        if (value_ == null) {
            // A null object is rejected here; callers needing nullable output wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        // The JSON key differs from the property name and must match options index 1.
        writer.name("needs_swipe_to_refresh")
        booleanAdapter.toJson(writer, value_.needsSwipeToRefresh)
        writer.name("extra")
        // A null map is passed on to the nested adapter rather than being skipped.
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
        // Goes through the non-null stringAdapter, matching fromJson's refusal of null for this
        // key.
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
