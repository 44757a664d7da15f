/*
 * Dagger factory for UserPreferences: get() calls CoreModule.provideUserPreferences on every call,
 * storing nothing, and checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideUserPreferencesFactory implements Factory<UserPreferences> {
  private final CoreModule module;

  public CoreModule_ProvideUserPreferencesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public UserPreferences get() {
    // Delegates to the static method, which other generated code can also call with a module in
    // hand.
    return provideUserPreferences(module);
  }

  public static CoreModule_ProvideUserPreferencesFactory create(CoreModule module) {
    return new CoreModule_ProvideUserPreferencesFactory(module);
  }

  public static UserPreferences provideUserPreferences(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferences());
  }
}
