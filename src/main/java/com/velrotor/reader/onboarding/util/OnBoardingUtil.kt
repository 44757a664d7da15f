package com.velrotor.reader.onboarding.util

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities

/** Remembers that the user has been through the onboarding, so that it is not shown again. */
object OnBoardingUtil {

    private const val ONBOARDING_SHOWN = "onboarding_shown"

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun onBoardingDone(appResources: AppResources) {
        ReaderPreferenceUtilities.setPreferenceValue(ONBOARDING_SHOWN, true)
    }
}
