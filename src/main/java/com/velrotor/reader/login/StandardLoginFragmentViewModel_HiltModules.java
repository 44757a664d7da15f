/*
 * Hilt modules that register StandardLoginFragmentViewModel. One binds it into the ViewModel map
 * under its class key, and the other puts a true marker under the same key. Neither module can be
 * instantiated.
 */
package com.velrotor.reader.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StandardLoginFragmentViewModel_HiltModules {
  private StandardLoginFragmentViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(StandardLoginFragmentViewModel.class)
    public abstract ViewModel binds(StandardLoginFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StandardLoginFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
