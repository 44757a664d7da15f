/*
 * Supplies ContentApi for injection. get() takes the shared Retrofit builder and AppResources from
 * their providers and hands them to CoreNetworkModule.provideContentApi, which builds a Retrofit
 * and creates the interface.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CoreNetworkModule_ProvideContentApiFactory implements Factory<ContentApi> {
  private final CoreNetworkModule module;

  /**
   * Each get() pulls the builder anew and the module calls build() on it, so the ContentApi never
   * shares a Retrofit with the other APIs.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<AppResources> appResourcesProvider;

  public CoreNetworkModule_ProvideContentApiFactory(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public ContentApi get() {
    // No caching here; the module's @Singleton scope keeps one ContentApi per component.
    return provideContentApi(module, retrofitProvider.get(), appResourcesProvider.get());
  }

  public static CoreNetworkModule_ProvideContentApiFactory create(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    return new CoreNetworkModule_ProvideContentApiFactory(module, retrofitProvider, appResourcesProvider);
  }

  public static ContentApi provideContentApi(CoreNetworkModule instance, Retrofit.Builder retrofit,
      AppResources appResources) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideContentApi(retrofit, appResources));
  }
}
