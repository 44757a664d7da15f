/*
 * Holds a tab bar shortcut type and an icon; as a data class, its equality and copy cover only
 * these two properties, not extra.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoButtonConfiguration(
    @Json(name = "shortcutToTabbarType") val shortcutToTabbarType: String?,
    @Json(name = "icon") val icon: String?
) : ExtraConfigurationItem()
