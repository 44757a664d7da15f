/*
 * Wraps KeyModule.provide() as a Dagger factory of Boolean, so get() always returns true, boxed.
 * create() returns a single shared instance from a nested holder class that the JVM initializes on
 * the first call.
 */
package com.velrotor.reader.base.audio;

import dagger.internal.Factory;

public final class FloatingAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FloatingAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FloatingAudioPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FloatingAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FloatingAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
