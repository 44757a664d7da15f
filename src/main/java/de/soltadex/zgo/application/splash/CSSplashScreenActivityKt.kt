/*
 * Holds the CMP purpose ids that handleCmpConsents checks for ads and tracking consent.
 */
@file:JvmName("CSSplashScreenActivityKt")

package de.soltadex.zgo.application.splash

/** CMP ads */
internal const val CMP_ADS_CREATE_PURPOSE_ID = "3"
internal const val CMP_ADS_USE_PURPOSE_ID = "4"

/** CMP tracking */
internal const val CMP_TRACKING_PURPOSE_ID = "8"
