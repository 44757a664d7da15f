/*
 * Reads and writes NavdrawerItem as JSON, handing each value to a per-type adapter taken from
 * Moshi at construction. fromJson walks the object and keeps each value in a local. For every
 * defaulted property it sees, it clears one bit in mask. If every defaulted key was present, it
 * calls the primary constructor directly. Otherwise it looks up the reflected defaults constructor
 * once, caches it in constructorRef, and passes it the mask so the missing defaults are filled in.
 * toJson writes all ten properties in a fixed order.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import java.lang.reflect.Constructor

@Suppress("unused")
class NavdrawerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NavdrawerItem>() {
    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson and the bit order of mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "type", "background_color", "text_size", "url", "show_only_in_epaper_environment",
            "show_only_in_online_environment", "kiosk_configuration", "is_expanded", "is_bold")

    /**
     * Shared by title, type and url; fromJson turns a null result from it into an unexpectedNull
     * exception for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "backGroundColor")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "textSize")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showOnlyInEpaperEnvironment")

    private val nullableTabbarItemConfigurationAdapter: JsonAdapter<TabbarItemConfiguration?> =
            moshi.adapter(TabbarItemConfiguration::class.java, emptySet(), "kioskConfiguration")

    /**
     * Found by reflection on first use and then reused. It is volatile so other threads see the
     * stored value, though two threads may both look it up before either one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<NavdrawerItem>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("NavdrawerItem").append(')') }

    /**
     * Keys may come in any order, and unknown keys are skipped. A JSON null for any non-null
     * property throws, and so does a missing type key.
     */
    override fun fromJson(reader: JsonReader): NavdrawerItem {
        var title: String? = null
        var type: String? = null
        var backGroundColor: String? = null
        var textSize: Int? = 0
        var url: String? = null
        var showOnlyInEpaperEnvironment: Boolean? = false
        var showOnlyInOnlineEnvironment: Boolean? = false
        var kioskConfiguration: TabbarItemConfiguration? = null
        var isExpanded: Boolean? = false
        var isBold: Boolean? = false
        // Starts with all bits set. Bit n stands for constructor parameter n, and a cleared bit
        // means that value came from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clears bit 0, since 0xfffffffe is ~1; each later branch clears the bit that
                    // matches its options index.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    // $mask is inverted
                    mask = mask and 0xfffffffe.toInt()
                }
                // type has no default, so it clears no bit. Bit 1 therefore always stays set, and
                // a missing type key is only caught when the item is built.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                2 -> {
                    backGroundColor = nullableStringAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    textSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSize",
                            "text_size", reader)
                    // $mask is inverted
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    // $mask is inverted
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    showOnlyInEpaperEnvironment = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showOnlyInEpaperEnvironment",
                                "show_only_in_epaper_environment", reader)
                    // $mask is inverted
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    showOnlyInOnlineEnvironment = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showOnlyInOnlineEnvironment",
                                "show_only_in_online_environment", reader)
                    // $mask is inverted
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    kioskConfiguration = nullableTabbarItemConfigurationAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    isExpanded = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isExpanded", "is_expanded", reader)
                    // $mask is inverted
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isBold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBold",
                            "is_bold", reader)
                    // $mask is inverted
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // True only when bits 0 and 2 to 9 are all cleared, that is, every defaulted key was
        // present. Example: JSON with only title and type leaves mask at 0xfffffffe, so the else
        // branch runs.
        if (mask == 0xfffffc02.toInt()) {
            // On this path every local was assigned from JSON with a null check, so none of the !!
            // checks can fail.
            return NavdrawerItem(
                title = title!!,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                backGroundColor = backGroundColor,
                textSize = textSize!!,
                url = url!!,
                showOnlyInEpaperEnvironment = showOnlyInEpaperEnvironment!!,
                showOnlyInOnlineEnvironment = showOnlyInOnlineEnvironment!!,
                kioskConfiguration = kioskConfiguration,
                isExpanded = isExpanded!!,
                isBold = isBold!!
            )
        } else {
            // The lookup matches the ten property types plus an int mask and a marker argument,
            // which is the shape Kotlin gives the constructor it generates for default arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                    ?: NavdrawerItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, TabbarItemConfiguration::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each parameter whose mask bit is still set, the constructor uses the default
            // declared in NavdrawerItem. For example, textSize becomes 13 and isBold becomes true
            // when those keys are absent.
            return localConstructor.newInstance(
                title,
                type ?: throw Util.missingProperty("type", "type", reader),
                backGroundColor,
                textSize,
                url,
                showOnlyInEpaperEnvironment,
                showOnlyInOnlineEnvironment,
                kioskConfiguration,
                isExpanded,
                isBold,
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NavdrawerItem?) {
        // A null item is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, which need not match the order they were read in.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value_.backGroundColor)
        writer.name("text_size")
        intAdapter.toJson(writer, value_.textSize)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("show_only_in_epaper_environment")
        booleanAdapter.toJson(writer, value_.showOnlyInEpaperEnvironment)
        writer.name("show_only_in_online_environment")
        booleanAdapter.toJson(writer, value_.showOnlyInOnlineEnvironment)
        writer.name("kiosk_configuration")
        nullableTabbarItemConfigurationAdapter.toJson(writer, value_.kioskConfiguration)
        writer.name("is_expanded")
        booleanAdapter.toJson(writer, value_.isExpanded)
        writer.name("is_bold")
        booleanAdapter.toJson(writer, value_.isBold)
        writer.endObject()
    }
}
