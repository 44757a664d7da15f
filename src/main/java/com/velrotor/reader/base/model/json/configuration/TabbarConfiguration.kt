/*
 * Reads the tab bar items, in order, from configuration JSON.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parsing fails without a non-null tabbar key.
 */
@JsonClass(generateAdapter = true)
data class TabbarConfiguration(
    @Json(name = "tabbar") val tabbarItems: List<TabbarItemConfiguration>
) : ExtraConfigurationItem()
