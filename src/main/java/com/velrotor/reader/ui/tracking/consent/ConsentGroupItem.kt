/*
 * Holds one consent group read by Moshi from snake_case JSON keys. Priority, checked and enabled
 * have Kotlin defaults of 0, false and true. Checked is the only mutable field, and its current
 * value is what the selected button saves.
 */
package com.velrotor.reader.ui.tracking.consent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ConsentGroupItem(
    @Json(name = "group_identifier")
    val groupIdentifier: String,
    @Json(name = "group_name")
    val groupName: String,
    @Json(name = "group_help_title")
    val groupHelptitle: String,
    @Json(name = "group_description")
    val groupDescription: String,
    @Json(name = "group_priority")
    val groupPriority: Int = 0,
    @Json(name = "checked")
    var checked: Boolean = false,
    @Json(name = "enabled")
    val enabled: Boolean = true
)
