/*
 * Registers FloatingAudioPlayerViewModel in two Dagger map multibindings under the same lazy class
 * key. KeyModule contributes the value true, and BindsModule exposes the concrete view model as a
 * ViewModel, so a lookup by that class finds both.
 */
package com.velrotor.reader.base.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FloatingAudioPlayerViewModel_HiltModules {
  private FloatingAudioPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FloatingAudioPlayerViewModel.class)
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
    @LazyClassKey(FloatingAudioPlayerViewModel.class)
    public abstract ViewModel binds(FloatingAudioPlayerViewModel viewModel);
  }
}
