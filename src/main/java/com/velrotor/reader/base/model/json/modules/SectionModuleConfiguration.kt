/*
 * Configures a sections module with two display flags and a list of titles.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both flags default to false when their keys are absent.
 */
@JsonClass(generateAdapter = true)
class SectionModuleConfiguration(
    @Json(name = "disableAutoHide") val disableAutoHide: Boolean = false,
    @Json(name = "showFirstSection") val showFirstSection: Boolean = false,
    @Json(name = "titles") val titles: List<String>?
) : ModuleItemConfiguration()
