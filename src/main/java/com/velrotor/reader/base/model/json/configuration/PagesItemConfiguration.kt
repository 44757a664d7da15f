/*
 * Describes a page whose JSON "title" maps to pageBarTitle and "modules" maps to a list of
 * ModuleItemConfiguration, both optional, plus the inherited extra map.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

@JsonClass(generateAdapter = true)
data class PagesItemConfiguration(
    @Json(name = "title") val pageBarTitle: String?,
    @Json(name = "modules") val modules: List<ModuleItemConfiguration>?,
) : ExtraConfigurationItem()
