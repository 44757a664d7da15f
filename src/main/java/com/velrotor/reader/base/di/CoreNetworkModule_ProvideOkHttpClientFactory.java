/*
 * Dagger factory for the base OkHttpClient: get() calls CoreNetworkModule.provideOkHttpClient on
 * every call, with no caching here, and a null result becomes a NullPointerException.
 */
package com.velrotor.reader.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class CoreNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CoreNetworkModule module;

  public CoreNetworkModule_ProvideOkHttpClientFactory(CoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // This is the kind of client the audio client factory and the Retrofit builder factory ask
    // their providers for.
    return provideOkHttpClient(module);
  }

  public static CoreNetworkModule_ProvideOkHttpClientFactory create(CoreNetworkModule module) {
    return new CoreNetworkModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(CoreNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
