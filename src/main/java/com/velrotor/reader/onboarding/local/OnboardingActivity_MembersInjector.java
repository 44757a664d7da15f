/*
 * Fills the navigator and appResources fields of an OnboardingActivity that already exists, using
 * two providers given at construction. injectMembers calls get() once on each provider and passes
 * the results to the static setters, which assign the fields directly, so both fields must be
 * non-private and visible from this package.
 */
package com.velrotor.reader.onboarding.local;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppResources> appResourcesProvider;

  public OnboardingActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<AppResources> appResourcesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<Navigator> navigatorProvider,
      Provider<AppResources> appResourcesProvider) {
    return new OnboardingActivity_MembersInjector(navigatorProvider, appResourcesProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The providers are asked in this order: navigator first, then app resources.
    injectNavigator(instance, navigatorProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
  }

  public static void injectNavigator(OnboardingActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppResources(OnboardingActivity instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}
