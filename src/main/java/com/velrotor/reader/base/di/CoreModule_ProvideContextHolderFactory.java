/*
 * Supplies a ContextHolder to Dagger by passing the Application from its provider to
 * CoreModule.provideContextHolder, and rejects a null result with a NullPointerException.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.ContextHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideContextHolderFactory implements Factory<ContextHolder> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  public CoreModule_ProvideContextHolderFactory(CoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ContextHolder get() {
    // The Application is fetched from the provider on every get(), and no result is kept here, so
    // each call goes back to the module method.
    return provideContextHolder(module, appProvider.get());
  }

  public static CoreModule_ProvideContextHolderFactory create(CoreModule module,
      Provider<Application> appProvider) {
    return new CoreModule_ProvideContextHolderFactory(module, appProvider);
  }

  public static ContextHolder provideContextHolder(CoreModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideContextHolder(app));
  }
}
