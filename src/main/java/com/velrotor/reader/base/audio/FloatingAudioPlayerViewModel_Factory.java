/*
 * Supplies FloatingAudioPlayerViewModel, whose constructor takes no arguments, so the factory
 * holds no providers. create() returns one shared factory, kept in a nested holder class that the
 * JVM initializes on first use. Each get() builds a new view model.
 */
package com.velrotor.reader.base.audio;

import dagger.internal.Factory;

public final class FloatingAudioPlayerViewModel_Factory implements Factory<FloatingAudioPlayerViewModel> {
  @Override
  public FloatingAudioPlayerViewModel get() {
    return newInstance();
  }

  public static FloatingAudioPlayerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FloatingAudioPlayerViewModel newInstance() {
    return new FloatingAudioPlayerViewModel();
  }

  private static final class InstanceHolder {
    static final FloatingAudioPlayerViewModel_Factory INSTANCE = new FloatingAudioPlayerViewModel_Factory();
  }
}
