package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json

/**
 * A region of a kiosk tab: its id, the name and picture shown in the region picker and the titles it shows.
 */
data class RegionItemConfiguration(
    @Json(name = "id") val id: Int?,
    @Json(name = "title") private val title: String?,
    @Json(name = "titles") val listOfTitles: List<String>?,
    @Json(name = "imageUrl") private val imageUrl: String?,
    @Json(name = "backgroundColor") private val backgroundColor: String?,
    @Json(name = "webviewUrl") val webViewUrl: String?
) : ExtraConfigurationItem() {

    fun getRegionTitle(): String? = title

    fun getImageURL(): String? = imageUrl

    fun getBackgroundColor(): String? = backgroundColor
}
