/*
 * Builds a VLModuleContainerViewModel in two steps: constructor injection with a VLModuleFactory,
 * then field injection of AppResources through the members injector's static helper.
 */
package com.velrotor.reader.base.modules;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.modules.factory.VLModuleFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VLModuleContainerViewModel_Factory implements Factory<VLModuleContainerViewModel> {
  private final Provider<VLModuleFactory> moduleFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  public VLModuleContainerViewModel_Factory(Provider<VLModuleFactory> moduleFactoryProvider,
      Provider<AppResources> appResourcesProvider) {
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public VLModuleContainerViewModel get() {
    // The appResources field is assigned only after the constructor returns, so code running
    // inside the constructor sees it still null; any use of it has to come later.
    VLModuleContainerViewModel instance = newInstance(moduleFactoryProvider.get());
    VLModuleContainerViewModel_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    return instance;
  }

  public static VLModuleContainerViewModel_Factory create(Provider<VLModuleFactory> moduleFactoryProvider,
      Provider<AppResources> appResourcesProvider) {
    return new VLModuleContainerViewModel_Factory(moduleFactoryProvider, appResourcesProvider);
  }

  /**
   * Runs only the constructor and leaves appResources unset, so callers of this path must inject
   * that field themselves.
   */
  public static VLModuleContainerViewModel newInstance(VLModuleFactory moduleFactory) {
    return new VLModuleContainerViewModel(moduleFactory);
  }
}
