package com.velrotor.reader.base.modules;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Only a holder for the two modules. The private constructor prevents instances.
 */
public final class VLModuleContainerViewModel_HiltModules {

  @dagger.Module
  public static abstract class BindsModule {

    // Binds the ViewModel into the ViewModel map under its lazy class key.
    @Binds
    @IntoMap
    @LazyClassKey(VLModuleContainerViewModel.class)
    public abstract ViewModel binds(VLModuleContainerViewModel viewModel);

    private BindsModule() {}
  }

  // Module which registers the key to enable multibindings
  @dagger.Module
  public static final class KeyModule {

    /**
     * Registers the key in the map. The value is a constant true, so only the key's presence
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VLModuleContainerViewModel.class)
    public static boolean provide() {
      return true;
    }

    private KeyModule() {}
  }

  private VLModuleContainerViewModel_HiltModules() {}
}
