/*
 * Converts ThemeItem to and from a JSON object with eight snake_case keys, using a string, a
 * nullable-string and a boolean adapter from the given Moshi instance. fromJson keeps each value
 * it reads in a local variable and clears that key's bit in a mask for the six properties that
 * have defaults. When all six were present, it calls the constructor directly; otherwise it calls
 * a constructor that takes the mask, so absent properties get their declared defaults. toJson
 * writes all eight properties in the same key order, and the defaults constructor is looked up
 * once and cached in constructorRef.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThemeItem>() {
  /**
   * selectName returns indices in this order, 0 for title through 7 for the online flag, and the
   * when branches in fromJson must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "category",
      "is_checked", "is_my_themes", "exclude_from_my_themes", "push_theme_id",
      "show_only_in_epaper_environment", "show_only_in_online_environment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "category")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isChecked")

  @Volatile
  private var constructorRef: Constructor<ThemeItem>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append('(').append("ThemeItem").append(')')
  }

  override fun fromJson(reader: JsonReader): ThemeItem = reader.run {
    var title: String? = null
    var category: String? = null
    var isChecked: Boolean? = false
    var isMyThemesCategory: Boolean? = false
    var excludeFromMyThemes: Boolean? = false
    var pushThemeId: String? = null
    var showOnlyInEpaperEnvironment: Boolean? = false
    var showOnlyInOnlineEnvironment: Boolean? = false
    // Bit n belongs to the nth constructor parameter; bits 0x2 (category) and 0x20 (pushThemeId)
    // are never cleared because those parameters have no default.
    var mask0 = -1

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
        0 -> {
          // A JSON null for a non-null field throws rather than falling back to the default; only
          // an absent key gets the default.
          title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title", this)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // category and pushThemeId accept null and stay null when their keys are missing, so
        // neither raises an error.
        1 -> category = nullableStringAdapter.fromJson(this)
        2 -> {
          isChecked = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isChecked",
              "is_checked", this)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isMyThemesCategory = booleanAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("isMyThemesCategory", "is_my_themes", this)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          excludeFromMyThemes = booleanAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("excludeFromMyThemes", "exclude_from_my_themes", this)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> pushThemeId = nullableStringAdapter.fromJson(this)
        6 -> {
          showOnlyInEpaperEnvironment = booleanAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("showOnlyInEpaperEnvironment",
              "show_only_in_epaper_environment", this)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          showOnlyInOnlineEnvironment = booleanAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("showOnlyInOnlineEnvironment",
              "show_only_in_online_environment", this)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    endObject()
    // Clearing 0x1, 0x4, 0x8, 0x10, 0x40 and 0x80 from -1 leaves 0xffffff22; if only is_checked is
    // missing, the mask is 0xffffff26, so the defaults path runs and isChecked becomes false. In
    // the direct branch, bit 0 was cleared, so title was assigned and the cast holds.
    if (mask0 == 0xffffff22.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run ThemeItem(
        title = title as String,
        category = category,
        isChecked = isChecked!!,
        isMyThemesCategory = isMyThemesCategory!!,
        excludeFromMyThemes = excludeFromMyThemes!!,
        pushThemeId = pushThemeId,
        showOnlyInEpaperEnvironment = showOnlyInEpaperEnvironment!!,
        showOnlyInOnlineEnvironment = showOnlyInOnlineEnvironment!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructorRef = this@ThemeItemJsonAdapter.constructorRef ?:
          ThemeItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ThemeItemJsonAdapter.constructorRef = it }
      // title may still be null here; its set bit makes the constructor use the empty-string
      // default, and the trailing null fills the marker parameter.
      return@run constructorRef.newInstance(title, category, isChecked, isMyThemesCategory,
          excludeFromMyThemes, pushThemeId, showOnlyInEpaperEnvironment,
          showOnlyInOnlineEnvironment, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThemeItem?) {
    // A null value is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles nulls before they reach this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      // Every property is written, even a null one; whether a null pair appears in the output
      // depends on the writer's serializeNulls setting.
      name("title")
      stringAdapter.toJson(this, value_.title)
      name("category")
      nullableStringAdapter.toJson(this, value_.category)
      name("is_checked")
      booleanAdapter.toJson(this, value_.isChecked)
      name("is_my_themes")
      booleanAdapter.toJson(this, value_.isMyThemesCategory)
      name("exclude_from_my_themes")
      booleanAdapter.toJson(this, value_.excludeFromMyThemes)
      name("push_theme_id")
      nullableStringAdapter.toJson(this, value_.pushThemeId)
      name("show_only_in_epaper_environment")
      booleanAdapter.toJson(this, value_.showOnlyInEpaperEnvironment)
      name("show_only_in_online_environment")
      booleanAdapter.toJson(this, value_.showOnlyInOnlineEnvironment)
      endObject()
    }
  }
}
