/*
 * Reads and writes ArticleTeaserModuleConfiguration objects as JSON through Moshi, using one
 * delegate adapter per value type taken from the Moshi instance at construction. fromJson walks
 * the object's keys once and holds each value in a local. It then builds the result in two stages.
 * The six constructor parameters go either to the plain constructor or to a cached Kotlin
 * default-arguments constructor, chosen by a bitmask. The remaining mutable properties are
 * assigned afterwards, and only for keys that appeared. toJson writes every property back under
 * the same key names, in the same order as the options table.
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
 * The moshi argument is not stored; it is used only while the fields below initialize, to look up
 * the delegate adapters.
 */
class ArticleTeaserModuleConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleTeaserModuleConfiguration>() {
    /**
     * Each name's position in this list is the index selectName returns, and each when branch in
     * fromJson is keyed by it: index 0 is excludeNarratedArticles and index 27 is moduleHeight.
     * Inserting or reordering a name shifts every later branch, so a new key must be appended and
     * given a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("excludeNarratedArticles",
            "excludeNonNarratedArticles", "titles", "teaserLimit", "categories", "useRowDesign",
            "extra", "fillContainer", "hideOnPhone", "hideOnTablet", "leftMargin",
            "marginAboveTitle", "marginBelowTitle", "moduleBackgroundColor",
            "moduleItemBackgroundColor", "moduleItemHeadlineColor", "moduleItemHeadlineFont",
            "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont",
            "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont",
            "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

    /**
     * One adapter serves all five Boolean properties. The name argument only labels lookup errors
     * and does not tie the adapter to that field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "excludeNarratedArticles")

    /**
     * This is requested for the same List<String> type as listOfStringAdapter. The two differ only
     * in how fromJson treats a null result: titles accepts it, while categories throws.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titles")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "teaserLimit")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "categories")

    /**
     * Keys and values are requested as wildcard subtypes of Any, so a JSON object of any shape is
     * accepted as extra.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<Any?, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)), emptySet(),
            "extra")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "moduleBackgroundColor")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which can return null for a
     * JSON null, unlike intAdapter for primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "moduleItemHeadlineSize")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "moduleTitleColor")

    @Volatile
    private var constructorRef: Constructor<ArticleTeaserModuleConfiguration>? = null

    override fun toString(): String {
        // 54 is only the initial StringBuilder capacity; the text is always
        // GeneratedJsonAdapter(ArticleTeaserModuleConfiguration).
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("ArticleTeaserModuleConfiguration").append(')')
        }
    }

    /**
     * Expects the reader to be at a JSON object. Unknown keys are skipped, and a JSON null for any
     * non-nullable property throws. A repeated key overwrites the earlier value, because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ArticleTeaserModuleConfiguration {
        // The false and 0 starting values are placeholders for the primitive constructor slots.
        // When the key is missing, the mask bit stays set and the constructor substitutes its own
        // default instead.
        var excludeNarratedArticles: Boolean? = false
        var excludeNonNarratedArticles: Boolean? = false
        var titles: List<String>? = null
        var teaserLimit: Int? = 0
        var categories: List<String>? = null
        var useRowDesign: Boolean? = false
        var extra: Map<Any?, Any?>? = null
        // Nullable properties carry a separate ...Set flag because null is a legal parsed value.
        // The flag separates an explicit JSON null, which must overwrite the property, from an
        // absent key, which must leave the object's own initial value.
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
        // Starts with all 32 bits set. Each defaulted constructor parameter that is read clears
        // the bit numbered by its parameter position, so excludeNarratedArticles is bit 0 and
        // useRowDesign is bit 5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options. Both the name and its whole
                    // value, nested content included, are consumed so the loop stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    excludeNarratedArticles = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("excludeNarratedArticles",
                            "excludeNarratedArticles", reader)
                    // 0xfffffffe clears bit 0; the masks below clear bits 1, 3, 4 and 5 the same
                    // way.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    excludeNonNarratedArticles = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("excludeNonNarratedArticles",
                            "excludeNonNarratedArticles", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // No mask bit is cleared here, so bit 2 always stays set whether or not titles
                // appears.
                2 -> titles = nullableListOfStringAdapter.fromJson(reader)
                3 -> {
                    teaserLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teaserLimit",
                                "teaserLimit", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    categories = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("categories", "categories", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    useRowDesign = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("useRowDesign", "useRowDesign", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    extraSet = true
                }
                // These non-nullable properties are parsed into nullable locals. Null afterwards
                // can only mean the key was absent, since a JSON null throws here.
                7 -> fillContainer = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fillContainer", "fillContainer", reader)
                8 -> hideOnPhone = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                9 -> hideOnTablet = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                10 -> leftMargin = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("leftMargin", "leftMargin", reader)
                11 -> marginAboveTitle = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("marginAboveTitle", "marginAboveTitle", reader)
                12 -> marginBelowTitle = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("marginBelowTitle", "marginBelowTitle", reader)
                13 -> {
                    moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleBackgroundColorSet = true
                }
                14 -> {
                    moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleItemBackgroundColorSet = true
                }
                15 -> {
                    moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineColorSet = true
                }
                16 -> {
                    moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineFontSet = true
                }
                17 -> {
                    moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemHeadlineSizeSet = true
                }
                18 -> {
                    moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineColorSet = true
                }
                19 -> {
                    moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineFontSet = true
                }
                20 -> {
                    moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemSubheadlineSizeSet = true
                }
                21 -> {
                    moduleTitle = nullableStringAdapter.fromJson(reader)
                    moduleTitleSet = true
                }
                22 -> moduleTitleColor = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moduleTitleColor", "moduleTitleColor", reader)
                23 -> moduleTitleFont = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moduleTitleFont", "moduleTitleFont", reader)
                24 -> moduleTitleSize = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moduleTitleSize", "moduleTitleSize", reader)
                25 -> numberOfRows = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                26 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                27 -> moduleHeight = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
            }
        }
        reader.endObject()

        // 0xffffffc4 is -1 with bits 0, 1, 3, 4 and 5 cleared, reached only when all five
        // defaulted keys were read. No defaults are then needed, so the ordinary constructor is
        // called directly. The !! and the cast cannot fail on this path, because each of those
        // locals was assigned a non-null value.
        val result: ArticleTeaserModuleConfiguration = if (mask == 0xffffffc4.toInt()) {
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            ArticleTeaserModuleConfiguration(
                    excludeNarratedArticles!!,
                    excludeNonNarratedArticles!!,
                    titles,
                    teaserLimit!!,
                    categories as List<String>,
                    useRowDesign!!
            )
        } else {
            // Any missing defaulted key lands here. Example: JSON with only teaserLimit and
            // categories gives mask 0xffffffe7, with bits 0, 1 and 5 still set. The synthetic
            // constructor then fills excludeNarratedArticles, excludeNonNarratedArticles and
            // useRowDesign with their declared defaults. Its parameter list is the six real types
            // followed by the Int mask and the DefaultConstructorMarker, and it must change
            // whenever the constructor does.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?:
                    ArticleTeaserModuleConfiguration::class.java.getDeclaredConstructor(
                            java.lang.Boolean.TYPE,
                            java.lang.Boolean.TYPE,
                            kotlin.collections.List::class.java,
                            Integer.TYPE,
                            kotlin.collections.List::class.java,
                            java.lang.Boolean.TYPE,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The trailing null fills the marker slot. Reflection unboxes the Boolean and Int
            // locals into primitive parameters, so they must be non-null even when their defaults
            // win; the false and 0 starting values ensure this.
            constructor.newInstance(
                    excludeNarratedArticles,
                    excludeNonNarratedArticles,
                    titles,
                    teaserLimit,
                    categories,
                    useRowDesign,
                    mask,
                    null
            )
        }
        // Properties outside the constructor are applied only after construction, replacing
        // whatever the class initializes them to.
        if (extraSet) {
            result.extra = extra
        }
        // For non-nullable properties, a missing key falls back to the value the new object
        // already holds, so the assignment leaves it unchanged.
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
     * Rejects a null value instead of writing JSON null; callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ArticleTeaserModuleConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in options order, nulls included. Whether a null value keeps
        // its key depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("excludeNarratedArticles")
        booleanAdapter.toJson(writer, value_.excludeNarratedArticles)
        writer.name("excludeNonNarratedArticles")
        booleanAdapter.toJson(writer, value_.excludeNonNarratedArticles)
        writer.name("titles")
        nullableListOfStringAdapter.toJson(writer, value_.titles)
        writer.name("teaserLimit")
        intAdapter.toJson(writer, value_.teaserLimit)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("useRowDesign")
        booleanAdapter.toJson(writer, value_.useRowDesign)
        writer.name("extra")
        // The cast gives extra the Map<Any?, Any?>? type that the wildcard map adapter takes.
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
