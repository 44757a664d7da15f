/*
 * Holds YouTube module item settings, with limit defaulting to 5 and needs_swipe_to_refresh to
 * true, mapped by a generated Moshi adapter.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeModuleConfiguration(
    @param:Json(name = "limit")
    val limit: Int = 5,
    @param:Json(name = "needs_swipe_to_refresh")
    val needsSwipeToRefresh: Boolean = true
) : ModuleItemConfiguration()
