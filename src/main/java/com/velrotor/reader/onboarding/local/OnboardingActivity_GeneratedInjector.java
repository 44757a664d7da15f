/*
 * Entry point installed in the activity component. Hilt_OnboardingActivity.inject casts
 * generatedComponent() to this interface to fill in OnboardingActivity's fields.
 */
package com.velrotor.reader.onboarding.local;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnboardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
