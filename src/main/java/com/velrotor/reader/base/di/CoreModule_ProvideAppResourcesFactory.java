/*
 * Supplies AppResources for injection. get() fetches the application and VolatileResources from
 * their providers and hands both to CoreModule.provideAppResources.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.utils.VolatileResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideAppResourcesFactory implements Factory<AppResources> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  /**
   * The module provides VolatileResources as a singleton, so every AppResources built here gets
   * the same one.
   */
  private final Provider<VolatileResources> volatileResourcesProvider;

  public CoreModule_ProvideAppResourcesFactory(CoreModule module, Provider<Application> appProvider, Provider<VolatileResources> volatileResourcesProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.volatileResourcesProvider = volatileResourcesProvider;
  }

  @Override
  public AppResources get() {
    // Builds anew on each call; keeping a single AppResources is up to the @Singleton scope on the
    // module method.
    return provideAppResources(module, appProvider.get(), volatileResourcesProvider.get());
  }

  public static CoreModule_ProvideAppResourcesFactory create(CoreModule module, Provider<Application> appProvider, Provider<VolatileResources> volatileResourcesProvider) {
    return new CoreModule_ProvideAppResourcesFactory(module, appProvider, volatileResourcesProvider);
  }

  public static AppResources provideAppResources(CoreModule instance, Application app, VolatileResources volatileResources) {
    // A null from the module becomes a NullPointerException here rather than at the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideAppResources(app, volatileResources));
  }
}
