/*
 * Holds one tab bar entry read from configuration JSON: a required type string and optional pages,
 * regions, modules, info button, icon, id, url and title, with show_in_menu defaulting to true
 * when absent.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

/**
 * The JSON key "regions" fills the singular region property.
 */
@JsonClass(generateAdapter = true)
data class TabbarItemConfiguration(
    @Json(name = "type") val type: String,
    @Json(name = "pages") val pages: List<PagesItemConfiguration>?,
    @Json(name = "regions") val region: List<RegionItemConfiguration>?,
    @Json(name = "modules") val modules: List<ModuleItemConfiguration>?,
    @Json(name = "infoButton") val infoButton: InfoButtonConfiguration?,
    @Json(name = "tabbar_icon") var tabbarIcon: String?,
    @Json(name = "tabbar_id") val tabbarId: Int?,
    @Json(name = "url") val url: String?,
    @Json(name = "tabbar_title") var tabbarTitle: String?,
    @Json(name = "show_in_menu") val show_in_menu: Boolean = true,
) : ExtraConfigurationItem()
