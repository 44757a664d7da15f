/*
 * Carries an audio directory and file name read from the configuration JSON.
 */
package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys leave null.
 */
@JsonClass(generateAdapter = true)
data class AudioConfiguration(
    @Json(name = "directory") val directory: String?,
    @Json(name = "file_name") val filename: String?
) : ExtraConfigurationItem()
