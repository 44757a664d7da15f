/*
 * Configures a feed module: an RSS URL, a category, and flags for images, opening items externally
 * and validating the user.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each flag is nullable, so an absent key stays null rather than false.
 */
@JsonClass(generateAdapter = true)
class LiveFeedModuleConfiguration(
    @Json(name = "category") val category: String?,
    @Json(name = "disableImages") val disableImages: Boolean?,
    @Json(name = "openItemsExternally") val openItemsExternally: Boolean?,
    @Json(name = "rss_url") val rssUrl: String?,
    @Json(name = "shouldValidateUser") val shouldValidateUser: Boolean?
) : ModuleItemConfiguration()
