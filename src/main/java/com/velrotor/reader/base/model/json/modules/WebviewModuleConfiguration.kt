/*
 * Configures a web view module: the URL to show and flags for cache, hardware acceleration,
 * internal opening and wrapping content.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent flags take these defaults; only url can be null.
 */
@JsonClass(generateAdapter = true)
class WebviewModuleConfiguration(
    @Json(name = "disableCache") val disableCache: Boolean = false,
    @Json(name = "hardwareAccelerated") val hardwareAccelerated: Boolean = true,
    @Json(name = "openInternally") val openInternally: Boolean = true,
    @Json(name = "url") val url: String?,
    @Json(name = "wrapContent") val wrapContent: Boolean = false
) : ModuleItemConfiguration()
