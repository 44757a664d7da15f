/*
 * Hilt entry point installed in the activity component; Hilt_OnboardingUrl casts its generated
 * component to this type and calls injectOnboardingUrl to fill the activity's fields.
 */
package com.velrotor.reader.onboarding.url;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnboardingUrl.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnboardingUrl_GeneratedInjector {
  void injectOnboardingUrl(OnboardingUrl onboardingUrl);
}
