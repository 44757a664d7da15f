/*
 * Holds an application id and a button image for each of three device forms (phone, tablet
 * landscape, tablet portrait), given either as a drawable name or as a URL.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every key is optional; one missing from the JSON leaves its property null.
 */
@JsonClass(generateAdapter = true)
class AppSwitchModuleConfiguration(
    @Json(name = "applicationId") val applicationId: String?,
    @Json(name = "drawableForButtonImage_phone") val drawableForButtonImage_phone: String?,
    @Json(name = "drawableForButtonImage_tablet_landscape") val drawableForButtonImage_tablet_landscape: String?,
    @Json(name = "drawableForButtonImage_tablet_portrait") val drawableForButtonImage_tablet_portrait: String?,
    @Json(name = "urlForButtonImage_phone") val urlForButtonImage_phone: String?,
    @Json(name = "urlForButtonImage_tablet_landscape") val urlForButtonImage_tablet_landscape: String?,
    @Json(name = "urlForButtonImage_tablet_portrait") val urlForButtonImage_tablet_portrait: String?
) : ModuleItemConfiguration()
