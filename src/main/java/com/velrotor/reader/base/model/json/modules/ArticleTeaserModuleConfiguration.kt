/*
 * Holds the settings for an article teaser module, read from JSON by a Moshi adapter for this
 * class. Each JSON key matches the name of its property.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTeaserModuleConfiguration(
    @Json(name = "excludeNarratedArticles") val excludeNarratedArticles: Boolean = false,
    @Json(name = "excludeNonNarratedArticles") val excludeNonNarratedArticles: Boolean = false,
    @Json(name = "titles") val titles: List<String>?,
    @Json(name = "teaserLimit") val teaserLimit: Int = 10,
    @Json(name = "categories") val categories: List<String> = emptyList(),
    @Json(name = "useRowDesign") val useRowDesign: Boolean = false,
) : ModuleItemConfiguration() {
}
