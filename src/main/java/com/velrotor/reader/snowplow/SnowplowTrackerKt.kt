/*
 * Key names for the Snowplow entity maps, plus the UserPreferences keys and the fallback user type
 * that SnowplowTracker reads.
 */
@file:JvmName("SnowplowTrackerKt")

package com.velrotor.reader.snowplow

const val SNOWPLOW_USER_TYPE = "userType"
const val SNOWPLOW_ARTICLE_ID = "articleId"
const val SNOWPLOW_ARTICLE_TYPE = "articleType"
const val SNOWPLOW_CONTENT_TYPE = "contentType"
const val SNOWPLOW_CONTENT_IS_PAYWALL = "contentIsPaywall"

const val ZGO_DEFAULT_USER_TYPE = "anonym"
const val ZGO_USER_ID = "zgo_user_id"
const val ZGO_USER_TYPE = "zgo_user_type"
