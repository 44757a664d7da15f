package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Configuration for the search module.
 */
@JsonClass(generateAdapter = true)
data class SearchModuleConfiguration(@Json(name = "extra_titles")
        val extraTitlesToSearch: List<String>? = null) : ModuleItemConfiguration()
