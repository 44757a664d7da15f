/*
 * Dagger factory for AppPrefs: get() calls CoreModule.provideAppPref on every call, with no
 * caching here, and checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideAppPrefFactory implements Factory<AppPrefs> {
  private final CoreModule module;

  public CoreModule_ProvideAppPrefFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppPrefs get() {
    // The module method takes no arguments, so this factory needs no providers.
    return provideAppPref(module);
  }

  public static CoreModule_ProvideAppPrefFactory create(CoreModule module) {
    return new CoreModule_ProvideAppPrefFactory(module);
  }

  public static AppPrefs provideAppPref(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppPref());
  }
}
