/*
 * Supplies CacheApi for injection. get() fetches the Retrofit builder and AppResources from their
 * providers and calls CoreNetworkModule.provideCacheApi, which creates the interface from a fresh
 * build() of that builder.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.network.api.CacheApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CoreNetworkModule_ProvideCacheApiFactory implements Factory<CacheApi> {
  private final CoreNetworkModule module;

  /**
   * Held as a provider, so the builder is requested only when get() runs.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<AppResources> appResourcesProvider;

  public CoreNetworkModule_ProvideCacheApiFactory(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public CacheApi get() {
    // Returns a new CacheApi per call; sharing one relies on the @Singleton scope in the module.
    return provideCacheApi(module, retrofitProvider.get(), appResourcesProvider.get());
  }

  public static CoreNetworkModule_ProvideCacheApiFactory create(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    return new CoreNetworkModule_ProvideCacheApiFactory(module, retrofitProvider, appResourcesProvider);
  }

  public static CacheApi provideCacheApi(CoreNetworkModule instance, Retrofit.Builder retrofit,
      AppResources appResources) {
    // checkNotNullFromProvides converts a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheApi(retrofit, appResources));
  }
}
