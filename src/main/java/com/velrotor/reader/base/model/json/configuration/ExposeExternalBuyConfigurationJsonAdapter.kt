/*
 * Maps ExposeExternalBuyConfiguration to and from JSON with keys "link", "webviewUrl",
 * "webviewHeight" and "extra". While reading, mask0 records whether webviewHeight was supplied. If
 * it was, the ordinary constructor is called. Otherwise a reflected Kotlin default-argument
 * constructor is looked up once, cached in constructorRef and given the mask so it applies the
 * default. extra is assigned after construction on both paths.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class ExposeExternalBuyConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExposeExternalBuyConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "link", "webviewUrl", "webviewHeight", "extra"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "link"
    )

    /**
     * Non-null Int adapter: a JSON null for webviewHeight fails the read instead of falling back
     * to 120.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "webviewHeight"
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java
        ), emptySet(), "extra"
    )

    /**
     * Volatile so a constructor looked up on one thread is visible to others; two threads racing
     * at first use only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExposeExternalBuyConfiguration>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExposeExternalBuyConfiguration)"

    override fun fromJson(reader: JsonReader): ExposeExternalBuyConfiguration {
        reader.beginObject()
        var link: String? = null
        var webviewUrl: String? = null
        var webviewHeight: Int? = 0
        var extra_set = false
        var extra: Map<String, Any>? = null
        // Bit i stands for constructor parameter i. Only bit 2, for webviewHeight, is ever
        // cleared, since it is the one parameter with a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> link = nullableStringAdapter.fromJson(reader)
                1 -> webviewUrl = nullableStringAdapter.fromJson(reader)
                2 -> {
                    webviewHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "webviewHeight", "webviewHeight", reader
                        )
                    // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb, which is ...11111011 in
                    // binary.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    extra_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ExposeExternalBuyConfiguration
        // Equal only when bit 2 was cleared, meaning webviewHeight was read, so the plain
        // constructor needs no defaults.
        if (mask0 == 0xfffffffb.toInt()) {
            result = ExposeExternalBuyConfiguration(
                link = link,
                webviewUrl = webviewUrl,
                webviewHeight = webviewHeight!!
            )
        } else {
            // webviewHeight was absent: go through the synthetic constructor so its default applies.
            val localConstructor: Constructor<ExposeExternalBuyConfiguration> = constructorRef ?: ExposeExternalBuyConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments follow the reflected signature: the three values, the mask, then null for
            // the marker parameter. With bit 2 still set, the constructor uses 120 in place of the
            // passed webviewHeight.
            result = localConstructor.newInstance(
                link,
                webviewUrl,
                webviewHeight,
                mask0,
                null
            )
        }
        if (extra_set) {
            result.extra = extra
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ExposeExternalBuyConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("webviewUrl")
        nullableStringAdapter.toJson(writer, value_.webviewUrl)
        writer.name("webviewHeight")
        intAdapter.toJson(writer, value_.webviewHeight)
        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
