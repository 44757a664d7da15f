/*
 * Supplies VolatileResources for injection by fetching the application from its provider and
 * calling CoreModule.provideVolatileResources.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.utils.VolatileResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideVolatileResourcesFactory implements Factory<VolatileResources> {
  private final CoreModule module;

  /**
   * Fetched only inside get(), so the application is not touched when this factory is created.
   */
  private final Provider<Application> appProvider;

  public CoreModule_ProvideVolatileResourcesFactory(CoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public VolatileResources get() {
    // Constructs new VolatileResources on each call; AppResources shares one only through the
    // module's @Singleton scope.
    return provideVolatileResources(module, appProvider.get());
  }

  public static CoreModule_ProvideVolatileResourcesFactory create(CoreModule module, Provider<Application> appProvider) {
    return new CoreModule_ProvideVolatileResourcesFactory(module, appProvider);
  }

  public static VolatileResources provideVolatileResources(CoreModule instance, Application app) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVolatileResources(app));
  }
}
