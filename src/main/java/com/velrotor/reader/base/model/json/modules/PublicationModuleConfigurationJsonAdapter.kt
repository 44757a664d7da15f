/*
 * Converts PublicationModuleConfiguration objects to and from JSON with Moshi, using one
 * pre-resolved child adapter per value type. fromJson reads the object's keys once, matches each
 * against a fixed name table, stores values in locals and clears bits in two int masks to record
 * which keys were seen. The first eleven constructor arguments decide how the object is built:
 * when every one was present the ordinary constructor is called, otherwise a reflective
 * constructor taking a defaults mask is looked up once and cached. Properties outside the
 * constructor are assigned afterwards, guided by the second mask or by null checks. toJson writes
 * every property back under the same key names.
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
 * Holds no per-call state except the cached constructor, so one instance can serve many reads and
 * writes; the Moshi instance is only used during construction to resolve the child adapters.
 */
class PublicationModuleConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublicationModuleConfiguration>() {
    /**
     * The position of each name in this table is the index selectName returns, so it must stay in
     * step with the when branches in fromJson; for example, index 7 is the key show_custom_title
     * and branch 7 fills showCustomTitle. Adding or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("archive",
            "relatedDates", "limit", "matchTags", "mode", "moduleDateFormat", "showDate", "show_custom_title",
            "skipLatestPublication", "tags", "tagsCombinationMode", "titles", "extra", "fillContainer",
            "hideOnPhone", "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle",
            "moduleBackgroundColor", "moduleItemBackgroundColor", "moduleItemHeadlineColor",
            "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor", "moduleItemSubheadlineFont",
            "moduleItemSubheadlineSize", "moduleTitle", "moduleTitleColor", "moduleTitleFont",
            "moduleTitleSize", "numberOfRows", "type", "moduleHeight")

    /**
     * Shared by every Boolean key; the trailing name only labels the adapter in Moshi's messages,
     * not the key it reads.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "archive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "relatedDates")

    /**
     * Resolved for the primitive Int class, so it serves the non-null int keys; nullableIntAdapter
     * below uses the boxed class instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "limit")

    /**
     * Reads titles as a list of strings and may return null, which titles accepts without error.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titles")

    /**
     * Reads extra as a map whose keys and values may be any JSON type; a JSON null yields a null
     * map.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
            Types.subtypeOf(Any::class.java)), emptySet(), "extra")

    /**
     * Same String type as stringAdapter but declared nullable, used for keys whose property
     * accepts null so that a JSON null is stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "moduleBackgroundColor")

    /**
     * Resolved for the boxed Integer class, so a JSON null can come back as null for the nullable
     * size properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "moduleItemHeadlineSize")

    /**
     * Cache for the reflective defaults constructor, filled on the first read that lacks a
     * constructor key. Volatile makes a stored value visible to other threads, and a race only
     * leads to a repeated lookup that stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PublicationModuleConfiguration>? = null

    /**
     * The 52 is only the builder's initial capacity; the resulting text is fixed.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PublicationModuleConfiguration").append(')')
    }

    /**
     * Consumes one whole JSON object. Throws when a non-null property receives JSON null, while
     * missing keys are left to constructor defaults or to the property's existing value.
     */
    override fun fromJson(reader: JsonReader): PublicationModuleConfiguration {
        // The reader must be positioned at an object; anything else makes beginObject throw.
        reader.beginObject()
        // Starts with all 32 bits set. Bits 0 to 10 match the first eleven keys of options and are
        // cleared when that key is read, telling the defaults constructor which arguments were
        // supplied.
        var mask0 = -1
        // Tracks keys whose property accepts null: bit 0 for extra, then bits 1 to 10 for the
        // color, font, size, moduleTitle and type keys, so an explicit JSON null can be told apart
        // from an absent key.
        var mask1 = -1
        // The false and 0 starting values are placeholders for the primitive constructor
        // parameters, because reflection cannot pass null to a boolean or int parameter; a
        // still-set mask bit makes the constructor ignore the placeholder and use its default.
        var archive: Boolean? = false
        var relatedDates: String? = null
        var limit: Int? = 0
        var matchTags: String? = null
        var mode: String? = null
        var moduleDateFormat: String? = null
        var showDate: Boolean? = false
        var showCustomTitle: Boolean? = false
        var skipLatestPublication: Boolean? = false
        var tags: String? = null
        var tagsCombinationNode: String? = null
        var titles: List<String>? = null
        var extra: Map<*, *>? = null
        // Body properties that reject null start as null here, so a null after the loop means the
        // key never appeared and the constructed default is kept.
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
        // A key repeated in the input is read again and the later value wins; clearing a mask bit
        // twice has no further effect.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property raises an error naming both the Kotlin
                    // property and the JSON key, here both archive.
                    archive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "archive", "archive", reader)
                    // 0xfffffffe is every bit but bit 0, so the AND clears only archive's bit;
                    // each later branch uses the next bit, e.g. limit at index 2 clears bit 2 with
                    // 0xfffffffb.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    relatedDates = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "relatedDates", "relatedDates", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                            "limit", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    matchTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "matchTags", "matchTags", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                            "mode", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    moduleDateFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moduleDateFormat", "moduleDateFormat", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    showDate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "showDate", "showDate", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // The JSON key show_custom_title differs from the property name
                    // showCustomTitle, and the error reports both.
                    showCustomTitle = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showCustomTitle", "show_custom_title",
                            reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    skipLatestPublication = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("skipLatestPublication",
                            "skipLatestPublication", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "tags", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // The JSON key tagsCombinationMode fills the property tagsCombinationNode;
                    // both spellings must be kept when either side changes.
                    tagsCombinationNode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tagsCombinationNode",
                            "tagsCombinationMode", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    titles = nullableListOfStringAdapter.fromJson(reader)
                }
                12 -> {
                    // A null map is accepted, and clearing bit 0 of mask1 records that extra was
                    // present, so even an explicit null later overwrites the default.
                    extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                13 -> {
                    // No mask bit is needed here because a present value can never be null, so the
                    // local alone shows whether the key appeared.
                    fillContainer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fillContainer", "fillContainer", reader)
                }
                14 -> {
                    hideOnPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hideOnPhone", "hideOnPhone", reader)
                }
                15 -> {
                    hideOnTablet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hideOnTablet", "hideOnTablet", reader)
                }
                16 -> {
                    leftMargin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "leftMargin", "leftMargin", reader)
                }
                17 -> {
                    marginAboveTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marginAboveTitle", "marginAboveTitle", reader)
                }
                18 -> {
                    marginBelowTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marginBelowTitle", "marginBelowTitle", reader)
                }
                19 -> {
                    // Nullable body property: the value may be null, and bit 1 of mask1 records
                    // that the key was seen so that the later assignment also copies an explicit
                    // null.
                    moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                20 -> {
                    moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                21 -> {
                    moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                22 -> {
                    moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                23 -> {
                    // A JSON null is stored as null here, unlike the non-null size key
                    // moduleTitleSize, which throws.
                    moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                24 -> {
                    moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                25 -> {
                    moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                26 -> {
                    moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                27 -> {
                    moduleTitle = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                28 -> {
                    // Unlike the item styling strings, moduleTitleColor rejects null and, when
                    // absent, keeps the value the constructor set.
                    moduleTitleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moduleTitleColor", "moduleTitleColor", reader)
                }
                29 -> {
                    moduleTitleFont = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moduleTitleFont", "moduleTitleFont", reader)
                }
                30 -> {
                    moduleTitleSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moduleTitleSize", "moduleTitleSize", reader)
                }
                31 -> {
                    numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "numberOfRows", "numberOfRows", reader)
                }
                32 -> {
                    // type accepts null and uses the last mask1 bit, 0x400, which is tested when
                    // the property is assigned.
                    type = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                33 -> {
                    // moduleHeight is the last index, 33, and like the other non-null ints it
                    // needs no mask bit.
                    moduleHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moduleHeight", "moduleHeight", reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name is
                    // skipped first and then its value, whatever its JSON type.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs once hasNext reports no more names, leaving the reader just after this object for
        // the caller.
        reader.endObject()
        // 0xfffff800 is the value left after bits 0 to 10 have all been cleared, so equality means
        // all eleven keys from archive through tagsCombinationMode were present. For example,
        // input with only archive and limit leaves 0xfffffffa, which fails this check and takes
        // the reflective path.
        if (mask0 == 0xfffff800.toInt()) {
            // All eleven locals were assigned from non-null reads on this path, so the not-null
            // assertions cannot fail here.
            val result = PublicationModuleConfiguration(
                    archive = archive!!,
                    relatedDates = relatedDates!!,
                    limit = limit!!,
                    matchTags = matchTags!!,
                    mode = mode!!,
                    moduleDateFormat = moduleDateFormat!!,
                    showDate = showDate!!,
                    showCustomTitle = showCustomTitle!!,
                    skipLatestPublication = skipLatestPublication!!,
                    tags = tags!!,
                    tagsCombinationNode = tagsCombinationNode!!,
                    titles = titles
            )
            // Body properties are set after construction: present values replace defaults, and
            // absent ones keep them.
            result.apply {
                // A zero bit means the extra key was read, so its value, null included, replaces
                // the default; while the bit is still set, the default stays.
                if (mask1 and 0x1 == 0x0) {
                    this.extra = extra
                }
                // A null local means the key was absent, so the elvis writes back the property's
                // current value and leaves it unchanged.
                this.fillContainer = fillContainer ?: this.fillContainer
                this.hideOnPhone = hideOnPhone ?: this.hideOnPhone
                this.hideOnTablet = hideOnTablet ?: this.hideOnTablet
                this.leftMargin = leftMargin ?: this.leftMargin
                this.marginAboveTitle = marginAboveTitle ?: this.marginAboveTitle
                this.marginBelowTitle = marginBelowTitle ?: this.marginBelowTitle
                if (mask1 and 0x2 == 0x0) {
                    this.moduleBackgroundColor = moduleBackgroundColor
                }
                if (mask1 and 0x4 == 0x0) {
                    this.moduleItemBackgroundColor = moduleItemBackgroundColor
                }
                if (mask1 and 0x8 == 0x0) {
                    this.moduleItemHeadlineColor = moduleItemHeadlineColor
                }
                if (mask1 and 0x10 == 0x0) {
                    this.moduleItemHeadlineFont = moduleItemHeadlineFont
                }
                if (mask1 and 0x20 == 0x0) {
                    this.moduleItemHeadlineSize = moduleItemHeadlineSize
                }
                if (mask1 and 0x40 == 0x0) {
                    this.moduleItemSubheadlineColor = moduleItemSubheadlineColor
                }
                if (mask1 and 0x80 == 0x0) {
                    this.moduleItemSubheadlineFont = moduleItemSubheadlineFont
                }
                if (mask1 and 0x100 == 0x0) {
                    this.moduleItemSubheadlineSize = moduleItemSubheadlineSize
                }
                if (mask1 and 0x200 == 0x0) {
                    this.moduleTitle = moduleTitle
                }
                this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
                this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
                this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
                this.numberOfRows = numberOfRows ?: this.numberOfRows
                if (mask1 and 0x400 == 0x0) {
                    this.type = type
                }
                this.moduleHeight = moduleHeight ?: this.moduleHeight
            }
            return result
        } else {
            // At least one of the first eleven keys was missing. The constructor looked up takes
            // the twelve declared parameter types followed by an int mask and the default
            // constructor marker type, matching the synthetic constructor that fills in defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PublicationModuleConfiguration::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
                    String::class.java, java.lang.Integer.TYPE, String::class.java, String::class.java,
                    String::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE, String::class.java, String::class.java, List::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so later reads skip the reflective lookup.
                this.constructorRef = it
            }
            // mask0 is passed as the defaults mask: a bit still set tells the constructor to use
            // that parameter's default instead of the placeholder argument, and the final null
            // fills the marker parameter.
            val result = localConstructor.newInstance(
                    archive,
                    relatedDates,
                    limit,
                    matchTags,
                    mode,
                    moduleDateFormat,
                    showDate,
                    showCustomTitle,
                    skipLatestPublication,
                    tags,
                    tagsCombinationNode,
        titles,mask0,null)
            // Same post-construction assignments as the direct path, so both paths leave the body
            // properties identical for the same input.
            result.apply {
                if (mask1 and 0x1 == 0x0) {
                    this.extra = extra
                }
                this.fillContainer = fillContainer ?: this.fillContainer
                this.hideOnPhone = hideOnPhone ?: this.hideOnPhone
                this.hideOnTablet = hideOnTablet ?: this.hideOnTablet
                this.leftMargin = leftMargin ?: this.leftMargin
                this.marginAboveTitle = marginAboveTitle ?: this.marginAboveTitle
                this.marginBelowTitle = marginBelowTitle ?: this.marginBelowTitle
                if (mask1 and 0x2 == 0x0) {
                    this.moduleBackgroundColor = moduleBackgroundColor
                }
                if (mask1 and 0x4 == 0x0) {
                    this.moduleItemBackgroundColor = moduleItemBackgroundColor
                }
                if (mask1 and 0x8 == 0x0) {
                    this.moduleItemHeadlineColor = moduleItemHeadlineColor
                }
                if (mask1 and 0x10 == 0x0) {
                    this.moduleItemHeadlineFont = moduleItemHeadlineFont
                }
                if (mask1 and 0x20 == 0x0) {
                    this.moduleItemHeadlineSize = moduleItemHeadlineSize
                }
                if (mask1 and 0x40 == 0x0) {
                    this.moduleItemSubheadlineColor = moduleItemSubheadlineColor
                }
                if (mask1 and 0x80 == 0x0) {
                    this.moduleItemSubheadlineFont = moduleItemSubheadlineFont
                }
                if (mask1 and 0x100 == 0x0) {
                    this.moduleItemSubheadlineSize = moduleItemSubheadlineSize
                }
                if (mask1 and 0x200 == 0x0) {
                    this.moduleTitle = moduleTitle
                }
                this.moduleTitleColor = moduleTitleColor ?: this.moduleTitleColor
                this.moduleTitleFont = moduleTitleFont ?: this.moduleTitleFont
                this.moduleTitleSize = moduleTitleSize ?: this.moduleTitleSize
                this.numberOfRows = numberOfRows ?: this.numberOfRows
                if (mask1 and 0x400 == 0x0) {
                    this.type = type
                }
                this.moduleHeight = moduleHeight ?: this.moduleHeight
            }
            return result
        }
    }

    /**
     * Writes every property under the key fromJson reads for it, so the eleven constructor keys
     * always appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: PublicationModuleConfiguration?) {
        // Rejects null before anything is written, leaving the writer untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("archive")
        booleanAdapter.toJson(writer, value.archive)
        writer.name("relatedDates")
        stringAdapter.toJson(writer, value.relatedDates)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("matchTags")
        stringAdapter.toJson(writer, value.matchTags)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("moduleDateFormat")
        stringAdapter.toJson(writer, value.moduleDateFormat)
        writer.name("showDate")
        booleanAdapter.toJson(writer, value.showDate)
        // Writes showCustomTitle under show_custom_title, and tagsCombinationNode goes out under
        // tagsCombinationMode below, matching the names fromJson expects.
        writer.name("show_custom_title")
        booleanAdapter.toJson(writer, value.showCustomTitle)
        writer.name("skipLatestPublication")
        booleanAdapter.toJson(writer, value.skipLatestPublication)
        writer.name("tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("tagsCombinationMode")
        stringAdapter.toJson(writer, value.tagsCombinationNode)
        writer.name("titles")
        // titles may be null; whether a null is kept in the output or dropped together with its
        // name depends on the writer's serializeNulls setting, as for every nullable property
        // below.
        nullableListOfStringAdapter.toJson(writer, value.titles)
        writer.name("extra")
        nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value.extra)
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
        // Closes the object opened above; every key was written between the two calls, in the same
        // order as options.
        writer.endObject()
    }
}
