/*
 * Holds a publication module's options read from JSON by a Moshi-generated adapter, which maps
 * each key named in @Json to a constructor parameter and keeps the declared default wherever a key
 * is absent.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R

/**
 * The moduleDateFormat default reads a string resource through ContextHolder, so parsing JSON that
 * lacks that key needs ContextHolder ready; show_custom_title is the only snake-case key.
 */
@JsonClass(generateAdapter = true)
class PublicationModuleConfiguration(
        @Json(name = "archive") val archive: Boolean = false,
        @Json(name = "relatedDates") val relatedDates: String = "",
        @Json(name = "limit") val limit: Int = 14,
        @Json(name = "matchTags") val matchTags: String = "all",
        @Json(name = "mode") val mode: String = "titles",
        @Json(name = "moduleDateFormat") var moduleDateFormat: String = ContextHolder.getInstance().appResources.getString(R.string.publication_module_date),
        @Json(name = "showDate") var showDate: Boolean = false,
        @Json(name = "show_custom_title") var showCustomTitle: Boolean = false,
        @Json(name = "skipLatestPublication") var skipLatestPublication: Boolean = false,
        @Json(name = "tags") val tags: String = "",
        @Json(name = "tagsCombinationMode") val tagsCombinationNode: String = "intersection",
        @Json(name = "titles") val titles: List<String>?
) : ModuleItemConfiguration()
