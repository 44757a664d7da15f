/*
 * Supplies the Navigator for injection. get() fetches the application and passes it to
 * CoreModule.provideNavigator.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  public CoreModule_ProvideNavigatorFactory(CoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Navigator get() {
    // No instance is kept here; the @Singleton scope on provideNavigator is what limits it to one
    // Navigator per component.
    return provideNavigator(module, appProvider.get());
  }

  public static CoreModule_ProvideNavigatorFactory create(CoreModule module, Provider<Application> appProvider) {
    return new CoreModule_ProvideNavigatorFactory(module, appProvider);
  }

  public static Navigator provideNavigator(CoreModule instance, Application app) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(app));
  }
}
