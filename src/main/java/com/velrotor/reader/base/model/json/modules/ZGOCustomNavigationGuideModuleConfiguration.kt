/*
 * Moshi-serialized module configuration reading the JSON key "source" into source, which defaults
 * when absent.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZGOCustomNavigationGuideModuleConfiguration(@Json(name = "source") val source: String = "") : ModuleItemConfiguration()
