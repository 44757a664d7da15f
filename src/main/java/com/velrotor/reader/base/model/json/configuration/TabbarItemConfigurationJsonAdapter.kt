/*
 * Reads and writes TabbarItemConfiguration objects, using a per-field adapter fetched from Moshi
 * at construction. fromJson scans the object once and stores each value in a local. A bit mask
 * records whether show_in_menu was supplied. If it was, the plain constructor is called; otherwise
 * a cached reflective constructor receives the mask, so Kotlin fills in the default. The extra map
 * is assigned after construction, and toJson writes every key in a fixed order.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import java.lang.reflect.Constructor

class TabbarItemConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabbarItemConfiguration>() {
    /**
     * Caches the defaults constructor, which is looked up on the first read that lacks
     * show_in_menu. If two threads make that first read at once, each may do the lookup and store
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TabbarItemConfiguration>? = null

    /**
     * selectName returns positions 0 to 10 of this list, so the order must stay aligned with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "pages",
        "regions",
        "modules",
        "infoButton",
        "tabbar_icon",
        "tabbar_id",
        "url",
        "tabbar_title",
        "show_in_menu",
        "extra"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val nullableListOfPagesItemConfigurationAdapter:
            JsonAdapter<List<PagesItemConfiguration>?> =
        moshi.adapter<List<PagesItemConfiguration>?>(
            Types.newParameterizedType(
                List::class.java,
                PagesItemConfiguration::class.java
            ), emptySet(), "pages"
        )
    private val nullableListOfRegionItemConfigurationAdapter:
            JsonAdapter<List<RegionItemConfiguration>?> =
        moshi.adapter<List<RegionItemConfiguration>?>(
            Types.newParameterizedType(
                List::class.java,
                RegionItemConfiguration::class.java
            ), emptySet(), "region"
        )
    private val nullableMutableListOfModuleItemConfigurationAdapter:
            JsonAdapter<List<ModuleItemConfiguration>?> =
        moshi.adapter<List<ModuleItemConfiguration>?>(
            Types.newParameterizedType(
                List::class.java,
                ModuleItemConfiguration::class.java
            ), emptySet(), "modules"
        )
    private val nullableInfoButtonConfigurationAdapter:
            JsonAdapter<InfoButtonConfiguration?> =
        moshi.adapter<InfoButtonConfiguration?>(
            InfoButtonConfiguration::class.java,
            emptySet(), "infoButton"
        )
    /**
     * One adapter is shared by tabbar_icon, url and tabbar_title, since all three are nullable
     * strings.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tabbarIcon")
    private val nullableIntAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "tabbarId")
    /**
     * This adapter is registered for the primitive type, matching the non-nullable constructor
     * parameter.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "show_in_menu")
    private val nullableMapOfStringAnyAdapter =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "extra"
        )

    override fun fromJson(reader: JsonReader): TabbarItemConfiguration {
        var type: String? = null
        var pages: List<PagesItemConfiguration>? = null
        var region: List<RegionItemConfiguration>? = null
        var modules: List<ModuleItemConfiguration>? = null
        var infoButton: InfoButtonConfiguration? = null
        var tabbarIcon: String? = null
        var tabbarId: Int? = null
        var url: String? = null
        var tabbarTitle: String? = null
        // The initial false reaches the constructor only when mask bit 9 is still set, and in that
        // case the declared default true is used instead.
        var show_in_menu: Boolean? = false
        var extra: Map<String, Any>? = null
        var extraSet: Boolean = false

        // Bit 9 (value 512) stands for show_in_menu, the tenth constructor parameter. A value of
        // -1 has every bit set, so the parameter takes its default until that bit is cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // A null result for type fails here, while a missing "type" key fails only
                    // when the object is built.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> pages = nullableListOfPagesItemConfigurationAdapter.fromJson(reader)
                2 -> region = nullableListOfRegionItemConfigurationAdapter.fromJson(reader)
                3 -> modules = nullableMutableListOfModuleItemConfigurationAdapter.fromJson(reader)
                4 -> infoButton = nullableInfoButtonConfigurationAdapter.fromJson(reader)
                5 -> tabbarIcon = nullableStringAdapter.fromJson(reader)
                6 -> tabbarId = nullableIntAdapter.fromJson(reader)
                7 -> url = nullableStringAdapter.fromJson(reader)
                8 -> tabbarTitle = nullableStringAdapter.fromJson(reader)
                9 -> {
                    show_in_menu = booleanAdapter.fromJson(reader)
                    if (show_in_menu == null) {
                        throw Util.unexpectedNull("show_in_menu", "show_in_menu", reader)
                    } else {
                        // -1 and -513 gives -513: only bit 9 is cleared, which records that the
                        // JSON supplied an explicit value.
                        mask0 = mask0 and -513
                    }
                }

                10 -> {
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    extraSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of exactly -513 means show_in_menu was read, so the plain constructor can be
        // called and the value is non-null. For example, {"type":"x"} leaves mask0 at -1 and takes
        // the reflective branch.
        val result = if (mask0 == -513) {
            TabbarItemConfiguration(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                pages = pages,
                region = region,
                modules = modules,
                infoButton = infoButton,
                tabbarIcon = tabbarIcon,
                tabbarId = tabbarId,
                url = url,
                tabbarTitle = tabbarTitle,
                show_in_menu = show_in_menu!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor because some parameters have
            // default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TabbarItemConfiguration> =
                this.constructorRef ?: TabbarItemConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    InfoButtonConfiguration::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the constructor order, then the mask, then a null marker. With
            // mask0 = -1, Kotlin ignores the false passed in and sets show_in_menu to true. A
            // missing type still throws before the call.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                pages, region, modules, infoButton, tabbarIcon, tabbarId, url, tabbarTitle, show_in_menu, mask0, null
            )
        }
        // extra is assigned only when its key appeared, even if its value was null; otherwise the
        // property keeps what the constructor gave it.
        if (extraSet) {
            result.extra = extra
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TabbarItemConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the read options, and the "regions" key carries
        // the region property.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("pages")
        nullableListOfPagesItemConfigurationAdapter.toJson(writer, value_.pages)
        writer.name("regions")
        nullableListOfRegionItemConfigurationAdapter.toJson(writer, value_.region)
        writer.name("modules")
        nullableMutableListOfModuleItemConfigurationAdapter.toJson(writer, value_.modules)
        writer.name("infoButton")
        nullableInfoButtonConfigurationAdapter.toJson(writer, value_.infoButton)
        writer.name("tabbar_icon")
        nullableStringAdapter.toJson(writer, value_.tabbarIcon)
        writer.name("tabbar_id")
        nullableIntAdapter.toJson(writer, value_.tabbarId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("tabbar_title")
        nullableStringAdapter.toJson(writer, value_.tabbarTitle)
        writer.name("show_in_menu")
        booleanAdapter.toJson(writer, value_.show_in_menu)
        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    /**
     * Capacity 45 is the exact output length: 21 characters of prefix, 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TabbarItemConfiguration").append(')')
    }
}
