/*
 * Supplies the Room database for injection. get() passes the application from its provider to
 * CoreModule.provideRoomDatabase.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import com.velrotor.reader.base.database.VelrotorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideRoomDatabaseFactory implements Factory<VelrotorDatabase> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  public CoreModule_ProvideRoomDatabaseFactory(CoreModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public VelrotorDatabase get() {
    // Each call runs Room's builder again, so two direct get() calls give two database objects on
    // the same file; the singleton scope keeps it to one.
    return provideRoomDatabase(module, appProvider.get());
  }

  public static CoreModule_ProvideRoomDatabaseFactory create(CoreModule module, Provider<Application> appProvider) {
    return new CoreModule_ProvideRoomDatabaseFactory(module, appProvider);
  }

  public static VelrotorDatabase provideRoomDatabase(CoreModule instance, Application app) {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDatabase(app));
  }
}
