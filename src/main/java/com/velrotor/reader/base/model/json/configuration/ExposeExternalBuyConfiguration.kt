/*
 * Holds a purchase link plus a web view URL and height; webviewHeight falls back to 120 only when
 * its key is absent from the JSON.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExposeExternalBuyConfiguration(
    @Json(name = "link") val link: String?,
    @Json(name = "webviewUrl") val webviewUrl: String?,
    @Json(name = "webviewHeight") val webviewHeight: Int = 120,
) : ExtraConfigurationItem()
