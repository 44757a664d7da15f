/*
 * Creates DFPModule objects from an Android Context. get() reads the stored provider and forwards
 * the value to newInstance, which runs the one-argument constructor, so each call builds a new
 * module.
 */
package dk.velrotor.dfp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DFPModule_Factory implements Factory<DFPModule> {
  private final Provider<Context> applicationProvider;

  public DFPModule_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DFPModule get() {
    // Whatever Context the provider returns is passed on unchanged.
    return newInstance(applicationProvider.get());
  }

  public static DFPModule_Factory create(Provider<Context> applicationProvider) {
    return new DFPModule_Factory(applicationProvider);
  }

  public static DFPModule newInstance(Context context) {
    return new DFPModule(context);
  }
}
