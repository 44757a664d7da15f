/*
 * Sets the ViewModel's appResources field in one of two ways: injectMembers pulls a value from the
 * provider at call time, while the static injectAppResources, which the ViewModel factory calls
 * directly, takes a ready value.
 */
package com.velrotor.reader.base.modules;

import com.velrotor.reader.base.AppResources;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VLModuleContainerViewModel_MembersInjector implements MembersInjector<VLModuleContainerViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  public VLModuleContainerViewModel_MembersInjector(Provider<AppResources> appResourcesProvider) {
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<VLModuleContainerViewModel> create(
      Provider<AppResources> appResourcesProvider) {
    return new VLModuleContainerViewModel_MembersInjector(appResourcesProvider);
  }

  @Override
  public void injectMembers(VLModuleContainerViewModel instance) {
    injectAppResources(instance, appResourcesProvider.get());
  }

  public static void injectAppResources(VLModuleContainerViewModel instance,
      AppResources appResources) {
    // This is a plain field write, so appResources must be visible within the package, and a
    // second call simply overwrites the first value.
    instance.appResources = appResources;
  }
}
