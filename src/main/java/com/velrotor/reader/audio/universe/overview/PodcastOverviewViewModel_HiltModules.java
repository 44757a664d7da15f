/*
 * Registers PodcastOverviewViewModel with Hilt through two Dagger modules that add entries to maps
 * keyed lazily by the class name: one marks the class as present, the other supplies the instance
 * as a ViewModel.
 */
package com.velrotor.reader.audio.universe.overview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PodcastOverviewViewModel_HiltModules {
  private PodcastOverviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PodcastOverviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as ViewModel, so the map of view model providers can return it
     * under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PodcastOverviewViewModel.class)
    public abstract ViewModel binds(PodcastOverviewViewModel vm);
  }
}
