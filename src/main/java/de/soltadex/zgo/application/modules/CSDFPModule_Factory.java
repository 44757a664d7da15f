/*
 * Builds a CSDFPModule on demand: get() asks the stored provider for the Context and passes it to
 * newInstance, so each call constructs a new module. The static create and newInstance let callers
 * skip either the factory object or the provider.
 */
package de.soltadex.zgo.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CSDFPModule_Factory implements Factory<CSDFPModule> {
  private final Provider<Context> applicationProvider;

  public CSDFPModule_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CSDFPModule get() {
    return newInstance(applicationProvider.get());
  }

  public static CSDFPModule_Factory create(Provider<Context> applicationProvider) {
    return new CSDFPModule_Factory(applicationProvider);
  }

  public static CSDFPModule newInstance(Context application) {
    return new CSDFPModule(application);
  }
}
