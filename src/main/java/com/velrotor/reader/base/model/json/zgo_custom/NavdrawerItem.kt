/*
 * Holds one navigation drawer entry that Moshi maps from snake_case JSON keys. Every property
 * except type has a default, so the JSON may leave those keys out. isExpanded and isBold are var,
 * so the entry can change after it is parsed.
 */
package com.velrotor.reader.base.model.json.zgo_custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

@JsonClass(generateAdapter = true)
data class NavdrawerItem(
    @Json(name = "title") val title: String = "",
    @Json(name = "type") val type: String,
    @Json(name = "background_color") val backGroundColor: String? = null,
    @Json(name = "text_size") val textSize: Int = 13,
    @Json(name = "url") val url: String = "",
    @Json(name = "show_only_in_epaper_environment") val showOnlyInEpaperEnvironment: Boolean = false,
    @Json(name = "show_only_in_online_environment") val showOnlyInOnlineEnvironment: Boolean = false,
    @Json(name = "kiosk_configuration") val kioskConfiguration: TabbarItemConfiguration? = null,
    @Json(name = "is_expanded") var isExpanded: Boolean = false,
    @Json(name = "is_bold") var isBold: Boolean = true,
)
