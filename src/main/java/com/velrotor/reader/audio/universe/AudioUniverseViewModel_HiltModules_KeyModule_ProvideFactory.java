/*
 * Supplies the constant true for the key-module map entry through one shared factory instance.
 */
package com.velrotor.reader.audio.universe;

import dagger.internal.Factory;

public final class AudioUniverseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioUniverseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioUniverseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first access to INSTANCE, so the single factory is created lazily
   * and only once, and class loading makes this thread safe.
   */
  private static final class InstanceHolder {
    static final AudioUniverseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioUniverseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
