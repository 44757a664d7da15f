/*
 * Spacer module settings whose single "size" key defaults to 40 when absent from JSON.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacerModuleConfiguration(@Json(name = "size") val size: Int = 40) : ModuleItemConfiguration()
