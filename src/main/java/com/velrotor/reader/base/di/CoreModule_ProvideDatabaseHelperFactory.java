/*
 * Dagger factory for the DatabaseHelper: get() calls CoreModule.provideDatabaseHelper on every
 * call, storing nothing, and checkNotNullFromProvides turns a null result into a
 * NullPointerException.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final CoreModule module;

  public CoreModule_ProvideDatabaseHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    return provideDatabaseHelper(module);
  }

  public static CoreModule_ProvideDatabaseHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideDatabaseHelperFactory(module);
  }

  public static DatabaseHelper provideDatabaseHelper(CoreModule instance) {
    // The null check runs on each call, since get() delegates here without keeping the result.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseHelper());
  }
}
