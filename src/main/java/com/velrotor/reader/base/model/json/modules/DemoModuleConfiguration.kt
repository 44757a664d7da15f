/*
 * Holds demo module settings for Moshi; if a key is absent, demoTitle defaults to null and
 * showBanner to true.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DemoModuleConfiguration(
    @Json(name = "demoTitle")
    val demoTitle:String?=null,
    @Json(name = "showBanner")
    val showBanner:Boolean=true,
) : ModuleItemConfiguration()
