/*
 * Converts a JSON object to a PodcastModuleConfiguration and back using Moshi. fromJson reads each
 * known key into a local variable and uses a bit mask to record which of the four defaulted
 * constructor parameters were present. It then builds the object with the plain constructor, or
 * with the synthetic defaults constructor (found by reflection and cached) when any of those four
 * keys is missing. The settings that are not constructor parameters are assigned onto the new
 * object afterwards. toJson writes all thirty keys back in one fixed order, using delegate
 * adapters created once per adapter instance.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PodcastModuleConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<PodcastModuleConfiguration>() {
    /**
     * selectName returns a name's position in this list, and the when in fromJson switches on that
     * position, so the two must stay in the same order. Positions 0 to 7 are the constructor
     * parameters; positions 8 to 29 are properties assigned after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("directory",
        "enable_show_all_button", "file_name", "limit", "title", "excludeChannels",
        "includeChannels", "limitPerChannel", "extra", "fillContainer", "hideOnPhone",
        "hideOnTablet", "leftMargin", "marginAboveTitle", "marginBelowTitle",
        "moduleBackgroundColor", "moduleItemBackgroundColor", "moduleItemHeadlineColor",
        "moduleItemHeadlineFont", "moduleItemHeadlineSize", "moduleItemSubheadlineColor",
        "moduleItemSubheadlineFont", "moduleItemSubheadlineSize", "moduleTitle",
        "moduleTitleColor", "moduleTitleFont", "moduleTitleSize", "numberOfRows", "type",
        "moduleHeight")

    /**
     * Shared by every nullable text key, and also by type and the nullable colour and font keys; a
     * JSON null comes back as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "directory")

    /**
     * Shared by enable_show_all_button, fillContainer, hideOnPhone and hideOnTablet; each read is
     * followed by a null check that throws.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enableShowAllButton")

    /**
     * Uses the boxed Int type so the value can be null; it serves limit and the two nullable size
     * keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    /**
     * One adapter serves both channel lists; fromJson rejects a null list before it can reach the
     * non-null constructor parameter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "excludeChannels")

    /**
     * Serves limitPerChannel and the integer settings assigned after construction; every read is
     * checked for null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "limitPerChannel")

    /**
     * Reads extra as a map whose keys and values may be any JSON value; an explicit null is kept
     * as null.
     */
    private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)),
            emptySet(), "extra")

    /**
     * Non-null string adapter for moduleTitleColor and moduleTitleFont, whose nulls fromJson turns
     * into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleTitleColor")

    /**
     * Caches the synthetic defaults constructor. It is volatile so that a lookup stored by one
     * thread is visible to the others. Two threads may both perform the first lookup, and
     * whichever result is stored serves every later call.
     */
    @Volatile
    private var constructorRef: Constructor<PodcastModuleConfiguration>? = null
    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. An explicit null for a
     * non-null key throws, naming both the Kotlin and the JSON name. The object is built only
     * after endObject, once every key has been read.
     */
    override fun fromJson(reader: JsonReader): PodcastModuleConfiguration {
        var directory: String? = null
        // The false here and the 0 for limitPerChannel below are only placeholders. If the key is
        // absent, its mask bit stays set and the defaults constructor substitutes true or 9999. A
        // primitive slot could not be given null through reflection, so a placeholder is needed.
        var enableShowAllButton: Boolean? = false
        var fileName: String? = null
        var limit: Int? = null
        var title: String? = null
        var excludeChannels: List<String>? = null
        var includeChannels: List<String>? = null
        var limitPerChannel: Int? = 0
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
        // All bits start set. Reading a defaulted parameter clears its bit: bit 1 for
        // enable_show_all_button, bits 5 and 6 for the channel lists, bit 7 for limitPerChannel. A
        // bit that is still set afterwards means "use the default".
        var mask0 = -1
        // These flags tell an absent key apart from an explicit null for the nullable properties
        // set after construction. When the flag is set, even null overwrites the field; otherwise
        // the object keeps its initial value. For example, "moduleTitle": null clears moduleTitle,
        // while omitting the key leaves it as it was.
        var extra_Set = false
        var moduleBackgroundColor_Set = false
        var moduleItemBackgroundColor_Set = false
        var moduleItemHeadlineColor_Set = false
        var moduleItemHeadlineFont_Set = false
        var moduleItemHeadlineSize_Set = false
        var moduleItemSubheadlineColor_Set = false
        var moduleItemSubheadlineFont_Set = false
        var moduleItemSubheadlineSize_Set = false
        var moduleTitle_Set = false
        var type_Set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so that the reader stops at the
                    // start of the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    directory = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    enableShowAllButton = booleanAdapter.fromJson(reader)
                    if (enableShowAllButton == null) {
                        // Util.unexpectedNull builds the exception with the property name, the
                        // JSON key and the reader position; throwing it aborts the whole object.
                        throw Util.unexpectedNull("enableShowAllButton",
                            "enable_show_all_button", reader)
                    }
                    // Clears bit 1 to mark the parameter as supplied; for example, -1 becomes
                    // 0xfffffffd.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    excludeChannels = listOfStringAdapter.fromJson(reader)
                    if (excludeChannels == null) {
                        throw Util.unexpectedNull("excludeChannels", "excludeChannels",
                            reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    includeChannels = listOfStringAdapter.fromJson(reader)
                    if (includeChannels == null) {
                        throw Util.unexpectedNull("includeChannels", "includeChannels",
                            reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    limitPerChannel = intAdapter.fromJson(reader)
                    if (limitPerChannel == null) {
                        throw Util.unexpectedNull("limitPerChannel", "limitPerChannel",
                            reader)
                    }
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // The key counts as present even when its value is null, so a null extra still
                    // replaces the object's initial value.
                    extra = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    extra_Set = true
                }
                9 -> {
                    // For non-null properties set after construction, a null local can only mean
                    // the key was absent, so no extra flag is needed.
                    fillContainer = booleanAdapter.fromJson(reader)
                    if (fillContainer == null) {
                        throw Util.unexpectedNull("fillContainer", "fillContainer", reader)
                    }
                }
                10 -> {
                    hideOnPhone = booleanAdapter.fromJson(reader)
                    if (hideOnPhone == null) {
                        throw Util.unexpectedNull("hideOnPhone", "hideOnPhone", reader)
                    }
                }
                11 -> {
                    hideOnTablet = booleanAdapter.fromJson(reader)
                    if (hideOnTablet == null) {
                        throw Util.unexpectedNull("hideOnTablet", "hideOnTablet", reader)
                    }
                }
                12 -> {
                    leftMargin = intAdapter.fromJson(reader)
                    if (leftMargin == null) {
                        throw Util.unexpectedNull("leftMargin", "leftMargin", reader)
                    }
                }
                13 -> {
                    marginAboveTitle = intAdapter.fromJson(reader)
                    if (marginAboveTitle == null) {
                        throw Util.unexpectedNull("marginAboveTitle", "marginAboveTitle",
                            reader)
                    }
                }
                14 -> {
                    marginBelowTitle = intAdapter.fromJson(reader)
                    if (marginBelowTitle == null) {
                        throw Util.unexpectedNull("marginBelowTitle", "marginBelowTitle",
                            reader)
                    }
                }
                15 -> {
                    moduleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleBackgroundColor_Set = true
                }
                16 -> {
                    moduleItemBackgroundColor = nullableStringAdapter.fromJson(reader)
                    moduleItemBackgroundColor_Set = true
                }
                17 -> {
                    moduleItemHeadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineColor_Set = true
                }
                18 -> {
                    moduleItemHeadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemHeadlineFont_Set = true
                }
                19 -> {
                    moduleItemHeadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemHeadlineSize_Set = true
                }
                20 -> {
                    moduleItemSubheadlineColor = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineColor_Set = true
                }
                21 -> {
                    moduleItemSubheadlineFont = nullableStringAdapter.fromJson(reader)
                    moduleItemSubheadlineFont_Set = true
                }
                22 -> {
                    moduleItemSubheadlineSize = nullableIntAdapter.fromJson(reader)
                    moduleItemSubheadlineSize_Set = true
                }
                23 -> {
                    moduleTitle = nullableStringAdapter.fromJson(reader)
                    moduleTitle_Set = true
                }
                24 -> {
                    // stringAdapter is non-null, but the check still turns a JSON null into the
                    // same descriptive exception as the other keys.
                    moduleTitleColor = stringAdapter.fromJson(reader)
                    if (moduleTitleColor == null) {
                        throw Util.unexpectedNull("moduleTitleColor", "moduleTitleColor",
                            reader)
                    }
                }
                25 -> {
                    moduleTitleFont = stringAdapter.fromJson(reader)
                    if (moduleTitleFont == null) {
                        throw Util.unexpectedNull("moduleTitleFont", "moduleTitleFont",
                            reader)
                    }
                }
                26 -> {
                    moduleTitleSize = intAdapter.fromJson(reader)
                    if (moduleTitleSize == null) {
                        throw Util.unexpectedNull("moduleTitleSize", "moduleTitleSize",
                            reader)
                    }
                }
                27 -> {
                    numberOfRows = intAdapter.fromJson(reader)
                    if (numberOfRows == null) {
                        throw Util.unexpectedNull("numberOfRows", "numberOfRows", reader)
                    }
                }
                28 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_Set = true
                }
                29 -> {
                    moduleHeight = intAdapter.fromJson(reader)
                    if (moduleHeight == null) {
                        throw Util.unexpectedNull("moduleHeight", "moduleHeight", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when bits 1, 5, 6 and 7 are all cleared, because 0x1d is
        // binary 00011101. For example, JSON without limitPerChannel leaves bit 7 set, so the mask
        // is 0xffffff9d and the reflective path runs instead.
        if (mask0 == 0xffffff1d.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val result = PodcastModuleConfiguration(
                 directory = directory,
                 enableShowAllButton = enableShowAllButton!!,
                 fileName = fileName,
                 limit = limit,
                 title = title,
                 excludeChannels = excludeChannels!!,
                 includeChannels = includeChannels!!,
                 limitPerChannel = limitPerChannel!!)
            // These properties are assigned after construction because they are not constructor
            // parameters. The same block is repeated below for the reflective path, so the two
            // copies must be changed together.
            if (extra_Set) {
                result.extra = extra
            }
            // The elvis operator keeps the object's existing value when the key was absent.
            result.fillContainer = fillContainer ?: result.fillContainer
            result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
            result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
            result.leftMargin = leftMargin ?: result.leftMargin
            result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
            result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
            if (moduleBackgroundColor_Set) {
                result.moduleBackgroundColor = moduleBackgroundColor
            }
            if (moduleItemBackgroundColor_Set) {
                result.moduleItemBackgroundColor = moduleItemBackgroundColor
            }
            if (moduleItemHeadlineColor_Set) {
                result.moduleItemHeadlineColor = moduleItemHeadlineColor
            }
            if (moduleItemHeadlineFont_Set) {
                result.moduleItemHeadlineFont = moduleItemHeadlineFont
            }
            if (moduleItemHeadlineSize_Set) {
                result.moduleItemHeadlineSize = moduleItemHeadlineSize
            }
            if (moduleItemSubheadlineColor_Set) {
                result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
            }
            if (moduleItemSubheadlineFont_Set) {
                result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
            }
            if (moduleItemSubheadlineSize_Set) {
                result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
            }
            if (moduleTitle_Set) {
                result.moduleTitle = moduleTitle
            }
            // An absent key keeps the object's own non-null colour, font, size or row count.
            result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
            result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
            result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
            result.numberOfRows = numberOfRows ?: result.numberOfRows
            if (type_Set) {
                result.type = type
            }
            result.moduleHeight = moduleHeight ?: result.moduleHeight
            return result
        }
        // Some defaulted parameters are missing, use the synthetic defaults constructor
        var localConstructor = constructorRef
        // The first call resolves the constructor and stores it in constructorRef; later calls
        // reuse it.
        if (localConstructor == null) {
            // The types must match the synthetic defaults constructor exactly. That means the
            // eight declared parameters as primitive or boxed types, then an int mask, then the
            // marker type. Adding, removing or retyping a constructor parameter without updating
            // this list makes the lookup throw NoSuchMethodException.
            localConstructor =
                PodcastModuleConfiguration::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
                String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // mask0 tells the constructor which arguments to replace with their defaults, and the
        // trailing null fills the marker slot. For example, an absent enable_show_all_button
        // leaves bit 1 set, so the false placeholder becomes true.
        val result = localConstructor.newInstance(directory, enableShowAllButton, fileName, limit,
            title, excludeChannels, includeChannels, limitPerChannel, mask0, null)
        // Applies the same post-construction steps as the direct path, with the same rules for
        // absent keys and explicit nulls.
        if (extra_Set) {
            result.extra = extra
        }
        result.fillContainer = fillContainer ?: result.fillContainer
        result.hideOnPhone = hideOnPhone ?: result.hideOnPhone
        result.hideOnTablet = hideOnTablet ?: result.hideOnTablet
        result.leftMargin = leftMargin ?: result.leftMargin
        result.marginAboveTitle = marginAboveTitle ?: result.marginAboveTitle
        result.marginBelowTitle = marginBelowTitle ?: result.marginBelowTitle
        if (moduleBackgroundColor_Set) {
            result.moduleBackgroundColor = moduleBackgroundColor
        }
        if (moduleItemBackgroundColor_Set) {
            result.moduleItemBackgroundColor = moduleItemBackgroundColor
        }
        if (moduleItemHeadlineColor_Set) {
            result.moduleItemHeadlineColor = moduleItemHeadlineColor
        }
        if (moduleItemHeadlineFont_Set) {
            result.moduleItemHeadlineFont = moduleItemHeadlineFont
        }
        if (moduleItemHeadlineSize_Set) {
            result.moduleItemHeadlineSize = moduleItemHeadlineSize
        }
        if (moduleItemSubheadlineColor_Set) {
            result.moduleItemSubheadlineColor = moduleItemSubheadlineColor
        }
        if (moduleItemSubheadlineFont_Set) {
            result.moduleItemSubheadlineFont = moduleItemSubheadlineFont
        }
        if (moduleItemSubheadlineSize_Set) {
            result.moduleItemSubheadlineSize = moduleItemSubheadlineSize
        }
        if (moduleTitle_Set) {
            result.moduleTitle = moduleTitle
        }
        result.moduleTitleColor = moduleTitleColor ?: result.moduleTitleColor
        result.moduleTitleFont = moduleTitleFont ?: result.moduleTitleFont
        result.moduleTitleSize = moduleTitleSize ?: result.moduleTitleSize
        result.numberOfRows = numberOfRows ?: result.numberOfRows
        if (type_Set) {
            result.type = type
        }
        result.moduleHeight = moduleHeight ?: result.moduleHeight
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PodcastModuleConfiguration?) {
        // Rejects a null value; nullable values must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("directory")
        // Nullable values are handed to the nullable adapters as they are, so a null directory is
        // written as a JSON null for the writer to handle.
        nullableStringAdapter.toJson(writer, value_.directory)
        writer.name("enable_show_all_button")
        booleanAdapter.toJson(writer, value_.enableShowAllButton)
        writer.name("file_name")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("excludeChannels")
        // The channel lists are non-null on the model, so the list adapter always receives a
        // value.
        listOfStringAdapter.toJson(writer, value_.excludeChannels)
        writer.name("includeChannels")
        listOfStringAdapter.toJson(writer, value_.includeChannels)
        writer.name("limitPerChannel")
        intAdapter.toJson(writer, value_.limitPerChannel)
        writer.name("extra")
        // extra may be null and uses the same map adapter that reads it.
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
        // moduleTitleColor and moduleTitleFont are non-null on the object, so the non-null string
        // adapter is always given a value.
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
        // Ends with moduleHeight, the last entry in options, before closing the object.
        intAdapter.toJson(writer, value_.moduleHeight)
        writer.endObject()
    }

    /**
     * Gives a readable name for logs and debugging; 48 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PodcastModuleConfiguration").append(')')
    }
}
