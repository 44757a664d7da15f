/*
 * Singleton Dagger factory for KeyModule's Boolean entry. create returns one shared instance held
 * in a nested class and built on first use, and get delegates to KeyModule.provide, so it always
 * yields true.
 */
package com.velrotor.reader;

import dagger.internal.Factory;

public final class DynamicActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DynamicActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DynamicActivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DynamicActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DynamicActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
