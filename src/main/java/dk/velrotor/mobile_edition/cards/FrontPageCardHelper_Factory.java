/*
 * Builds FrontPageCardHelper objects by pairing the MobileEditionModule with a
 * ProvisionalKt.ProvisionalItem, both taken from Dagger providers. get() asks the module provider
 * first and the provisional provider second, then calls newInstance, which only invokes the
 * constructor.
 */
package dk.velrotor.mobile_edition.cards;

import com.velrotor.reader.base.model.ProvisionalKt;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.velrotor.mobile_edition.MobileEditionModule;

public final class FrontPageCardHelper_Factory implements Factory<FrontPageCardHelper> {
  private final Provider<MobileEditionModule> moduleProvider;

  private final Provider<ProvisionalKt.ProvisionalItem> provisionalProvider;

  public FrontPageCardHelper_Factory(Provider<MobileEditionModule> moduleProvider,
      Provider<ProvisionalKt.ProvisionalItem> provisionalProvider) {
    this.moduleProvider = moduleProvider;
    this.provisionalProvider = provisionalProvider;
  }

  @Override
  public FrontPageCardHelper get() {
    return newInstance(moduleProvider.get(), provisionalProvider.get());
  }

  public static FrontPageCardHelper_Factory create(Provider<MobileEditionModule> moduleProvider,
      Provider<ProvisionalKt.ProvisionalItem> provisionalProvider) {
    return new FrontPageCardHelper_Factory(moduleProvider, provisionalProvider);
  }

  /**
   * Static path for callers that already have both values. It skips the providers entirely and
   * keeps the module-then-provisional argument order.
   */
  public static FrontPageCardHelper newInstance(MobileEditionModule module,
      ProvisionalKt.ProvisionalItem provisional) {
    return new FrontPageCardHelper(module, provisional);
  }
}
