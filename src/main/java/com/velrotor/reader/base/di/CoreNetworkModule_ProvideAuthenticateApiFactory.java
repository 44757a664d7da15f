/*
 * Supplies AuthenticateApi for injection. get() takes the shared Retrofit builder and AppResources
 * from their providers and passes them to CoreNetworkModule.provideAuthenticateApi, which builds a
 * Retrofit and creates the interface.
 */
package com.velrotor.reader.base.di;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CoreNetworkModule_ProvideAuthenticateApiFactory implements Factory<AuthenticateApi> {
  private final CoreNetworkModule module;

  /**
   * This is a provider of the builder, not a built Retrofit; every provideAuthenticateApi call
   * runs build() on it again.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<AppResources> appResourcesProvider;

  public CoreNetworkModule_ProvideAuthenticateApiFactory(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public AuthenticateApi get() {
    // Nothing is kept between calls; one AuthenticateApi per component comes from the module's
    // @Singleton scope.
    return provideAuthenticateApi(module, retrofitProvider.get(), appResourcesProvider.get());
  }

  public static CoreNetworkModule_ProvideAuthenticateApiFactory create(CoreNetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AppResources> appResourcesProvider) {
    return new CoreNetworkModule_ProvideAuthenticateApiFactory(module, retrofitProvider, appResourcesProvider);
  }

  public static AuthenticateApi provideAuthenticateApi(CoreNetworkModule instance,
      Retrofit.Builder retrofit, AppResources appResources) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticateApi(retrofit, appResources));
  }
}
