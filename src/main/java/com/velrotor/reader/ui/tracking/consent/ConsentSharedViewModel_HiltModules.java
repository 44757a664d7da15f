/*
 * Registers ConsentSharedViewModel in two maps keyed by its class name. KeyModule adds a true
 * marker under that key, and BindsModule adds the view model itself, as a ViewModel, under the
 * same key.
 */
package com.velrotor.reader.ui.tracking.consent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConsentSharedViewModel_HiltModules {
  private ConsentSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConsentSharedViewModel.class)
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
    @LazyClassKey(ConsentSharedViewModel.class)
    public abstract ViewModel binds(ConsentSharedViewModel vm);
  }
}
