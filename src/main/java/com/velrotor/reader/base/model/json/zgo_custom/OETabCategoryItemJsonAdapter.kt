/*
 * Reads and writes OETabCategoryItem as a JSON object with six snake_case keys. Each value goes
 * through an adapter taken once from the given Moshi instance. fromJson gathers the values into
 * local variables and clears a mask bit for the two keys whose constructor parameters have
 * defaults. It then calls the constructor directly, or, if either of those keys was absent, a
 * constructor that takes the mask and fills in the defaults. toJson writes every property back
 * under the same names.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import java.lang.reflect.Constructor

class OETabCategoryItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OETabCategoryItem>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson; a key that is not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "category_tab_title", "category", "is_my_themes", "category_modules_configuration",
      "sub_category_to")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "categoryTabTitle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isMyThemes")

  private val nullableTabbarItemConfigurationAdapter:
      JsonAdapter<TabbarItemConfiguration?> = moshi.adapter(TabbarItemConfiguration::class.java,
      emptySet(), "categoryModulesConfiguration")

  /**
   * Filled lazily on the first pass through the defaults path; if two threads get there at the
   * same time, each looks up the same constructor and one write wins.
   */
  @Volatile
  private var constructorRef: Constructor<OETabCategoryItem>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter").append('(').append("OETabCategoryItem").append(')')
  }

  override fun fromJson(reader: JsonReader): OETabCategoryItem = reader.run {
    var title: String? = null
    var categoryTabTitle: String? = null
    var category: String? = null
    // Starts as false, but if the key is missing, bit 3 of the mask stays set and the defaults
    // constructor uses the declared default instead of this value.
    var isMyThemes: Boolean? = false
    var categoryModulesConfiguration: TabbarItemConfiguration? = null
    var subCategoryTo: String? = null
    // Each bit belongs to the constructor parameter at the same position; -1 sets every bit,
    // meaning use the default, and reading a key clears that key's bit.
    var mask0 = -1

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
        // A JSON null for title fails here, while a missing title fails only when the object is
        // built; a repeated key overwrites the earlier value.
        0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title",
            this)
        1 -> categoryTabTitle = nullableStringAdapter.fromJson(this)
        2 -> category = nullableStringAdapter.fromJson(this)
        3 -> {
          isMyThemes = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isMyThemes",
              "is_my_themes", this)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          categoryModulesConfiguration = nullableTabbarItemConfigurationAdapter.fromJson(this)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> subCategoryTo = nullableStringAdapter.fromJson(this)
      }
    }
    endObject()
    // 0xffffffe7 is -1 with bits 0x8 and 0x10 cleared, so the direct call runs only when both
    // is_my_themes and category_modules_configuration were read; with only is_my_themes present,
    // the mask is 0xfffffff7 and bit 4 still requests the default configuration.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run OETabCategoryItem(
        title = title ?: throw Util.missingProperty("title", "title", this),
        categoryTabTitle = categoryTabTitle,
        category = category,
        isMyThemes = isMyThemes!!,
        categoryModulesConfiguration = categoryModulesConfiguration,
        subCategoryTo = subCategoryTo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructorRef = this@OETabCategoryItemJsonAdapter.constructorRef ?:
          OETabCategoryItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          TabbarItemConfiguration::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@OETabCategoryItemJsonAdapter.constructorRef =
          it }
      // The mask follows the six values and the trailing null fills the marker parameter; title
      // has no mask bit, so a missing title throws here as well.
      return@run constructorRef.newInstance(title ?: throw Util.missingProperty("title", "title",
          this), categoryTabTitle, category, isMyThemes, categoryModulesConfiguration, subCategoryTo,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OETabCategoryItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("title")
      stringAdapter.toJson(this, value_.title)
      name("category_tab_title")
      nullableStringAdapter.toJson(this, value_.categoryTabTitle)
      name("category")
      nullableStringAdapter.toJson(this, value_.category)
      name("is_my_themes")
      booleanAdapter.toJson(this, value_.isMyThemes)
      name("category_modules_configuration")
      nullableTabbarItemConfigurationAdapter.toJson(this, value_.categoryModulesConfiguration)
      name("sub_category_to")
      nullableStringAdapter.toJson(this, value_.subCategoryTo)
      endObject()
    }
  }
}
