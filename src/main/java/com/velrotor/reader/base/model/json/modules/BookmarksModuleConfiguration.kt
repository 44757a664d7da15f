/*
 * Bookmarks module settings: one required title string, parsed by a Moshi-generated adapter.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarksModuleConfiguration(
    @Json(name = "title") val title: String,
) : ModuleItemConfiguration()
