/*
 * Holds one category tab entry that Moshi maps from snake_case JSON keys. title is non-null and
 * has no default. isMyThemes and categoryModulesConfiguration have defaults, while the other three
 * String? properties have none.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

@JsonClass(generateAdapter = true)
data class OETabCategoryItem(
    @Json(name = "title") val title: String,
    @Json(name = "category_tab_title") val categoryTabTitle: String?,
    @Json(name = "category") val category: String?,
    @Json(name = "is_my_themes") val isMyThemes: Boolean = false,
    @Json(name = "category_modules_configuration") val categoryModulesConfiguration: TabbarItemConfiguration? = null,
    @Json(name = "sub_category_to") val subCategoryTo: String?
)
