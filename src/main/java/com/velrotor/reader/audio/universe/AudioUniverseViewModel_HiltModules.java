/*
 * Registers AudioUniverseViewModel with Hilt through two Dagger modules that add entries to maps
 * keyed lazily by the class name: one marks the class as present, the other supplies the instance
 * as a ViewModel.
 */
package com.velrotor.reader.audio.universe;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AudioUniverseViewModel_HiltModules {
  private AudioUniverseViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the key's presence in the map carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AudioUniverseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AudioUniverseViewModel.class)
    public abstract ViewModel binds(AudioUniverseViewModel vm);
  }
}
