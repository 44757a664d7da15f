/*
 * Sets BaseFragment's injected appResources field. injectMembers asks the provider for a value on
 * each call. The static injectAppResources lets a caller that already holds an AppResources assign
 * it directly, and create does the same as the constructor.
 */
package com.velrotor.reader.base;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AppResources> appResourcesProvider;

  public BaseFragment_MembersInjector(Provider<AppResources> appResourcesProvider) {
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<AppResources> appResourcesProvider) {
    return new BaseFragment_MembersInjector(appResourcesProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectAppResources(instance, appResourcesProvider.get());
  }

  public static void injectAppResources(BaseFragment instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}
