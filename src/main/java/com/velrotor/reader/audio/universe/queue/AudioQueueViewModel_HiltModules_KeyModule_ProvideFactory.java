/*
 * Wraps KeyModule.provide() as a Dagger factory of Boolean, so get() always returns true, boxed.
 * create() returns one shared factory, kept in a nested holder class that the JVM initializes on
 * the first call.
 */
package com.velrotor.reader.audio.universe.queue;

import dagger.internal.Factory;

public final class AudioQueueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioQueueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioQueueViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AudioQueueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioQueueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
