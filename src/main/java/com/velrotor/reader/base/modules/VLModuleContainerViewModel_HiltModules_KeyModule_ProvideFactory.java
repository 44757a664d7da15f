/*
 * Dagger factory for the KeyModule map entry, whose value is always true; create() hands back one
 * shared instance.
 */
package com.velrotor.reader.base.modules;

import dagger.internal.Factory;

public final class VLModuleContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VLModuleContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VLModuleContainerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder, and so builds INSTANCE, once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final VLModuleContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VLModuleContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
