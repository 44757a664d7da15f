/*
 * Dagger factory for the KeyModule's boolean map entry. One shared instance is created lazily
 * through the holder class. get and provide delegate to KeyModule.provide, so they always return
 * true.
 */
package com.velrotor.reader.login;

import dagger.internal.Factory;

public final class StandardLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StandardLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StandardLoginFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first used, which happens on the first call to create.
     */
    static final StandardLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StandardLoginFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
