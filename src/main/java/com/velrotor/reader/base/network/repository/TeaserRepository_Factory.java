/*
 * Dagger factory that builds a TeaserRepository from a ContentApi, AppResources and
 * DatabaseHelper, each fetched from its provider on every get(). No instance is cached here, so
 * each call yields a new repository.
 */
package com.velrotor.reader.base.network.repository;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TeaserRepository_Factory implements Factory<TeaserRepository> {
  private final Provider<ContentApi> contentApiProvider;

  private final Provider<AppResources> resourcesProvider;

  private final Provider<DatabaseHelper> databaseProvider;

  public TeaserRepository_Factory(Provider<ContentApi> contentApiProvider,
      Provider<AppResources> resourcesProvider, Provider<DatabaseHelper> databaseProvider) {
    this.contentApiProvider = contentApiProvider;
    this.resourcesProvider = resourcesProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TeaserRepository get() {
    // The argument order follows the TeaserRepository constructor (api, resources, database),
    // which differs from the KioskRepository order, where resources comes last. Because the
    // parameter types differ, a swapped argument would not compile.
    return newInstance(contentApiProvider.get(), resourcesProvider.get(), databaseProvider.get());
  }

  public static TeaserRepository_Factory create(Provider<ContentApi> contentApiProvider,
      Provider<AppResources> resourcesProvider, Provider<DatabaseHelper> databaseProvider) {
    return new TeaserRepository_Factory(contentApiProvider, resourcesProvider, databaseProvider);
  }

  public static TeaserRepository newInstance(ContentApi contentApi, AppResources resources,
      DatabaseHelper database) {
    return new TeaserRepository(contentApi, resources, database);
  }
}
