/*
 * Two Dagger modules register DynamicActivityViewModel under its class key. BindsModule binds the
 * concrete class into a ViewModel map, and KeyModule puts true under the same key in a Boolean
 * map. Their private constructors prevent instantiation.
 */
package com.velrotor.reader;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DynamicActivityViewModel_HiltModules {
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DynamicActivityViewModel.class)
    public abstract ViewModel binds(DynamicActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DynamicActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  private DynamicActivityViewModel_HiltModules() {
  }
}
