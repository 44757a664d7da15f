/*
 * Holds an optional list of titles read from the JSON "titles" key, with a Moshi-generated
 * adapter.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileEditionModuleConfiguration(
    @Json(name = "titles")
    val titles: List<String>?,
) : ModuleItemConfiguration()
