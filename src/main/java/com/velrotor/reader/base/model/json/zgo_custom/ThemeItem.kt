/*
 * Declares a theme entry mapped to JSON by Moshi under snake_case keys, with defaults for every
 * property except category and pushThemeId, which the adapter leaves null when their keys are
 * missing.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeItem(
	@Json(name = "title") val title: String = "",
	@Json(name = "category") val category: String?,
	@Json(name = "is_checked") var isChecked: Boolean = false,
	@Json(name = "is_my_themes") val isMyThemesCategory: Boolean = false,
	@Json(name = "exclude_from_my_themes") val excludeFromMyThemes: Boolean = false,
	@Json(name = "push_theme_id") val pushThemeId: String?,
	@Json(name = "show_only_in_epaper_environment") val showOnlyInEpaperEnvironment: Boolean = false,
	@Json(name = "show_only_in_online_environment") val showOnlyInOnlineEnvironment: Boolean = false
)
