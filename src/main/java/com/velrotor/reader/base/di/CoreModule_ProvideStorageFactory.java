/*
 * Dagger factory for Storage: get() calls CoreModule.provideStorage on every call, with no caching
 * here, and checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.utils.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideStorageFactory implements Factory<Storage> {
  private final CoreModule module;

  public CoreModule_ProvideStorageFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    // No providers are needed, since the module method takes no arguments.
    return provideStorage(module);
  }

  public static CoreModule_ProvideStorageFactory create(CoreModule module) {
    return new CoreModule_ProvideStorageFactory(module);
  }

  public static Storage provideStorage(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage());
  }
}
