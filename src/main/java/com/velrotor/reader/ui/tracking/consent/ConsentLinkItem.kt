/*
 * The display name and URL of one consent link, read from JSON under the consent_link_name and
 * consent_link_url keys.
 */
package com.velrotor.reader.ui.tracking.consent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ConsentLinkItem(
        @Json(name="consent_link_name") val consentLinkName: String,
        @Json(name="consent_link_url") val consentLinkUrl: String
)
