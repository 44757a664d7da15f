/*
 * Converts ArchiveModuleConfiguration to and from JSON objects with Moshi. fromJson matches each
 * key to its position in the options table, reads the value with one of the per-type adapters, and
 * tracks in two bit masks which constructor arguments were supplied and which nullable properties
 * appeared. It then builds the object, through the plain constructor if both archive and
 * maximumDays were read or else through the cached default-argument constructor, and copies the
 * other read values onto it, so absent keys keep their defaults. toJson writes a name for every
 * one of the twenty-four properties in a fixed order. The options table, the per-type adapters and
 * the cached constructor are shared by all calls.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Uses the Moshi instance only to look up its delegate adapters once, at construction time; the
 * adapter rejects a null configuration in toJson instead of writing JSON null.
 */
class ArchiveModuleConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveModuleConfiguration?>() {

    /**
     * Order matters: selectName returns the position of the matched key in this list, and the when
     * branches in fromJson are keyed by those positions, so adding or reordering a name means
     * renumbering the branches to match.
     */
    private val options = JsonReader.Options.of(
        "archive",
        "maximumDays",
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
        "moduleHeight"
    )
    /**
     * The name argument only labels the lookup; this one adapter serves archive, fillContainer,
     * hideOnPhone and hideOnTablet.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "archive"
    )
    /**
     * Serves all seven non-null Int properties, from maximumDays through numberOfRows to
     * moduleHeight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "maximumDays"
    )
    /**
     * Reads extra as a map with wildcard key and value types, so any JSON object is accepted
     * whatever its contents.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                Types.subtypeOf(
                    Any::class.java
                ),
                Types.subtypeOf(
                    Any::class.java
                )
            ), emptySet(),
            "extra"
        )
    /**
     * Used for the eight optional text properties; a JSON null becomes a null value rather than an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "moduleBackgroundColor"
    )
    /**
     * Uses the boxed Integer type so a JSON null reads as null; serves only the two optional item
     * size properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "moduleItemHeadlineSize"
    )
    /**
     * Same String lookup as nullableStringAdapter but typed non-null, so fromJson can reject a
     * null for moduleTitleColor and moduleTitleFont.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "moduleTitleColor"
    )
    @Volatile
    private var constructorRef: Constructor<ArchiveModuleConfiguration>? = null


    /**
     * Names the model class so the adapter is recognisable in debugging output.
     */
    override fun toString(): String {
        val result = StringBuilder(48)
        result.append("GeneratedJsonAdapter(").append("ArchiveModuleConfiguration")
        result.append(')')
        return result.toString()
    }

    /**
     * Expects the reader to sit at the start of a JSON object and consumes it entirely. A JSON
     * null for a non-null property fails through unexpectedNull, while a missing key leaves that
     * property at the class default.
     */
    override fun fromJson(reader: JsonReader): ArchiveModuleConfiguration? {
        // Placeholder values handed to the constructor when a key is missing; the still-set mask
        // bit makes the constructor ignore them and apply its own default.
        var archive: Boolean? = false
        var maximumDays: Int? = 0

        reader.beginObject()
        // Constructor parameters still using their defaults; a bit is cleared once the value was read
        var mask_0 = -1
        // Nullable properties that were present in the JSON
        var mask_1 = 0
        // Each local stays null until its key is read, so for non-null properties null means
        // absent; for nullable ones only mask_1 can tell an absent key from an explicit JSON null.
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

        // Keys may arrive in any order; a repeated key is simply read again and the later value
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    archive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "archive", "archive",
                        reader
                    )
                    // Clears bit 0: -1 (0xffffffff) becomes 0xfffffffe, telling the constructor
                    // that archive was supplied.
                    mask_0 = mask_0 and 0xfffffffe.toInt()
                }
                1 -> {
                    maximumDays = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "maximumDays", "maximumDays", reader
                    )
                    // Clears bit 1, so once both keys are read mask_0 is 0xfffffffc.
                    mask_0 = mask_0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    // Records presence even when the value is null, so an explicit null in the
                    // JSON overrides the default.
                    mask_1 = mask_1 or 0x00000004
                }
                3 -> {
                    // Non-null properties outside the constructor need no mask bit, because a
                    // non-null local already proves the key was present.
                    fillContainer = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "fillContainer", "fillContainer", reader
                    )
                }
                4 -> {
                    hideOnPhone = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hideOnPhone", "hideOnPhone", reader
                    )
                }
                5 -> {
                    hideOnTablet = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hideOnTablet", "hideOnTablet", reader
                    )
                }
                6 -> {
                    leftMargin = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "leftMargin", "leftMargin",
                        reader
                    )
                }
                7 -> {
                    marginAboveTitle = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "marginAboveTitle", "marginAboveTitle", reader
                    )
                }
                8 -> {
                    marginBelowTitle = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "marginBelowTitle", "marginBelowTitle", reader
                    )
                }
                9 -> {
                    moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    // Each optional property has its own presence bit; later the bit, not whether
                    // the value is null, decides whether to assign it.
                    mask_1 = mask_1 or 0x00000100
                }
                10 -> {
                    moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00000200
                }
                11 -> {
                    moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00000400
                }
                12 -> {
                    moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00000800
                }
                13 -> {
                    moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00001000
                }
                14 -> {
                    moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00002000
                }
                15 -> {
                    moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00004000
                }
                16 -> {
                    moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00008000
                }
                17 -> {
                    moduleTitle = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00010000
                }
                18 -> {
                    moduleTitleColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "moduleTitleColor", "moduleTitleColor", reader
                    )
                }
                19 -> {
                    moduleTitleFont = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "moduleTitleFont", "moduleTitleFont", reader
                        )
                }
                20 -> {
                    moduleTitleSize = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "moduleTitleSize", "moduleTitleSize", reader
                        )
                }
                21 -> {
                    numberOfRows = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "numberOfRows", "numberOfRows", reader
                    )
                }
                22 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask_1 = mask_1 or 0x00100000
                }
                23 -> {
                    moduleHeight = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "moduleHeight", "moduleHeight",
                        reader
                    )
                }
                -1 -> {
                    // An unmatched key is consumed together with its value so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both constructor arguments were read, so the constructor is called directly without
        // reflection. For example, JSON holding only archive leaves mask_0 at 0xfffffffd and takes
        // the else branch.
        if (mask_0 == 0xfffffffc.toInt()) {
            val result = ArchiveModuleConfiguration(
                archive!!,
                maximumDays!!
            )
            // Assigns only if extra appeared in the JSON, so an absent key keeps whatever value
            // the constructor set.
            if (mask_1 and 0x00000004 != 0x00000000) {
                result.extra = extra
            }
            // The Elvis operator keeps the constructor's default when the key was absent; an
            // explicit null never reaches here because reading it throws.
            result.fillContainer = fillContainer ?: result.fillContainer
            result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
            result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
            result.leftMargin = leftMargin ?: result.leftMargin
            result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
            result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
            if (mask_1 and 0x00000100 != 0x00000000) {
                result.moduleBackgroundColor = moduleBackgroundColor
            }
            if (mask_1 and 0x00000200 != 0x00000000) {
                result.moduleItemBackgroundColor = moduleItemBackgroundColor
            }
            if (mask_1 and 0x00000400 != 0x00000000) {
                result.moduleItemHeadlineColor = moduleItemHeadlineColor
            }
            if (mask_1 and 0x00000800 != 0x00000000) {
                result.moduleItemHeadlineFont = moduleItemHeadlineFont
            }
            if (mask_1 and 0x00001000 != 0x00000000) {
                result.moduleItemHeadlineSize = moduleItemHeadlineSize
            }
            if (mask_1 and 0x00002000 != 0x00000000) {
                result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
            }
            if (mask_1 and 0x00004000 != 0x00000000) {
                result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
            }
            if (mask_1 and 0x00008000 != 0x00000000) {
                result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
            }
            if (mask_1 and 0x00010000 != 0x00000000) {
                result.moduleTitle = moduleTitle
            }
            result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
            result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
            result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
            result.numberOfRows = numberOfRows ?: result.numberOfRows
            if (mask_1 and 0x00100000 != 0x00000000) {
                result.type = type
            }
            result.moduleHeight = moduleHeight ?: result.moduleHeight
            return result
        } else {
            // Reads the volatile field once into a local so the null check and the later use see
            // the same value.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin gives a class with default constructor arguments a constructor of this
                // shape: the declared parameters, then an Int mask and a marker; each set bit in
                // the mask tells it to use the default for that parameter.
                localConstructor = ArchiveModuleConfiguration::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Passes mask_0 unchanged: with only maximumDays read, mask_0 is 0xfffffffe, so the
            // placeholder false for archive is replaced by its default while maximumDays is kept;
            // the marker argument is always null.
            val result = localConstructor!!.newInstance(
                archive,
                maximumDays,
                mask_0,
                null as DefaultConstructorMarker?
            )
            // From here the property copying repeats the direct branch line for line, so a change
            // to one branch has to be made in both.
            if (mask_1 and 0x00000004 != 0x00000000) {
                result.extra = extra
            }
            result.fillContainer = fillContainer ?: result.fillContainer
            result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
            result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
            result.leftMargin = leftMargin ?: result.leftMargin
            result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
            result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
            if (mask_1 and 0x00000100 != 0x00000000) {
                result.moduleBackgroundColor = moduleBackgroundColor
            }
            if (mask_1 and 0x00000200 != 0x00000000) {
                result.moduleItemBackgroundColor = moduleItemBackgroundColor
            }
            if (mask_1 and 0x00000400 != 0x00000000) {
                result.moduleItemHeadlineColor = moduleItemHeadlineColor
            }
            if (mask_1 and 0x00000800 != 0x00000000) {
                result.moduleItemHeadlineFont = moduleItemHeadlineFont
            }
            if (mask_1 and 0x00001000 != 0x00000000) {
                result.moduleItemHeadlineSize = moduleItemHeadlineSize
            }
            if (mask_1 and 0x00002000 != 0x00000000) {
                result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
            }
            if (mask_1 and 0x00004000 != 0x00000000) {
                result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
            }
            if (mask_1 and 0x00008000 != 0x00000000) {
                result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
            }
            if (mask_1 and 0x00010000 != 0x00000000) {
                result.moduleTitle = moduleTitle
            }
            result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
            result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
            result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
            result.numberOfRows = numberOfRows ?: result.numberOfRows
            if (mask_1 and 0x00100000 != 0x00000000) {
                result.type = type
            }
            result.moduleHeight = moduleHeight ?: result.moduleHeight
            return result
        }
    }

    /**
     * Refuses a null configuration rather than writing JSON null; callers that need null support
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ArchiveModuleConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Emits the properties in the same order as the options table, using the same per-type
        // adapter for each as fromJson does.
        writer.beginObject()
        writer.name("archive")
        booleanAdapter.toJson(writer, value.archive)
        writer.name("maximumDays")
        intAdapter.toJson(writer, value.maximumDays)
        writer.name("extra")
        // Nullable properties go through null-tolerant adapters; whether a null value actually
        // appears in the output depends on the writer's serializeNulls setting.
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
        // moduleTitleColor and moduleTitleFont use the non-null string adapter, matching their
        // non-null reads in fromJson.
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
}
