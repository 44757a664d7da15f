/*
 * Registers AudioPlayerUIViewModel with Hilt through two map contributions keyed by the same
 * class. BindsModule maps the key to the view model as a ViewModel, while KeyModule maps the same
 * key to true.
 */
package com.velrotor.reader.base.audio.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AudioPlayerUIViewModel_HiltModules {
  /**
   * Private constructors keep the holder and its modules from being instantiated from outside the
   * class.
   */
  private AudioPlayerUIViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AudioPlayerUIViewModel.class)
    public abstract ViewModel binds(AudioPlayerUIViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AudioPlayerUIViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
