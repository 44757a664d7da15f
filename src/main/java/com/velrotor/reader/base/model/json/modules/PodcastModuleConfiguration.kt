/*
 * Holds the settings of a podcast module as read from JSON, and asks Moshi to generate its
 * adapter. Keys that are missing fall back to defaults: the show-all button is on, there are no
 * channel filters, and 9999 items are allowed per channel.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PodcastModuleConfiguration(
    @Json(name = "directory") val directory: String?,
    @Json(name = "enable_show_all_button") val enableShowAllButton: Boolean = true,
    @Json(name = "file_name") val fileName: String?,
    @Json(name = "limit") val limit: Int?,
    @Json(name = "title") val title: String?,
    @Json(name = "excludeChannels") val excludeChannels: List<String> = emptyList(),
    @Json(name = "includeChannels") val includeChannels: List<String> = emptyList(),
    @Json(name = "limitPerChannel") val limitPerChannel: Int = 9999
): ModuleItemConfiguration()
