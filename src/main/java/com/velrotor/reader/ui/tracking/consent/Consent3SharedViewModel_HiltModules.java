/*
 * Registers Consent3SharedViewModel in two maps keyed by its class name. KeyModule adds a true
 * marker under that key, and BindsModule adds the view model itself, as a ViewModel, under the
 * same key.
 */
package com.velrotor.reader.ui.tracking.consent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Consent3SharedViewModel_HiltModules {
  private Consent3SharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(Consent3SharedViewModel.class)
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
    @LazyClassKey(Consent3SharedViewModel.class)
    public abstract ViewModel binds(Consent3SharedViewModel vm);
  }
}
