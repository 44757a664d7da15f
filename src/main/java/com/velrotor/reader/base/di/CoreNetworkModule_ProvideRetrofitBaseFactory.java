/*
 * Dagger factory for the base Retrofit.Builder. get() reads an OkHttpClient, AppResources, a
 * Moshi.Builder and AppPrefs from their providers and passes all four to
 * CoreNetworkModule.provideRetrofitBase. The constructor and create only store the module and the
 * providers, so nothing is resolved until get() runs. Nothing is cached either, so each get()
 * calls the module method again.
 */
package com.velrotor.reader.base.di;

import com.squareup.moshi.Moshi;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CoreNetworkModule_ProvideRetrofitBaseFactory implements Factory<Retrofit.Builder> {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<Moshi.Builder> moshiBuilderProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  public CoreNetworkModule_ProvideRetrofitBaseFactory(CoreNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppResources> appResourcesProvider,
      Provider<Moshi.Builder> moshiBuilderProvider, Provider<AppPrefs> appPrefsProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.moshiBuilderProvider = moshiBuilderProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The providers are read left to right in parameter order; if one throws, the later ones are
    // not asked and the module method is not called.
    return provideRetrofitBase(module, okHttpClientProvider.get(), appResourcesProvider.get(), moshiBuilderProvider.get(), appPrefsProvider.get());
  }

  public static CoreNetworkModule_ProvideRetrofitBaseFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppResources> appResourcesProvider,
      Provider<Moshi.Builder> moshiBuilderProvider, Provider<AppPrefs> appPrefsProvider) {
    return new CoreNetworkModule_ProvideRetrofitBaseFactory(module, okHttpClientProvider, appResourcesProvider, moshiBuilderProvider, appPrefsProvider);
  }

  public static Retrofit.Builder provideRetrofitBase(CoreNetworkModule instance,
      OkHttpClient okHttpClient, AppResources appResources, Moshi.Builder moshiBuilder,
      AppPrefs appPrefs) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null builder.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBase(okHttpClient, appResources, moshiBuilder, appPrefs));
  }
}
