/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean that always yields true, through one
 * shared instance.
 */
package com.velrotor.reader.base.audio.player;

import dagger.internal.Factory;

public final class AudioPlayerUIViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioPlayerUIViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioPlayerUIViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access from create(), so the JVM builds the single
   * instance once and lazily.
   */
  private static final class InstanceHolder {
    static final AudioPlayerUIViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioPlayerUIViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
