/*
 * Builds ExposeExternalBuy objects for dependency injection from a kiosk repository provider and
 * an app resources provider. Each get() asks both providers once and passes the values to
 * newInstance, which calls the constructor, so every get() yields a new object.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExposeExternalBuy_Factory implements Factory<ExposeExternalBuy> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  public ExposeExternalBuy_Factory(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AppResources> appResourcesProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public ExposeExternalBuy get() {
    return newInstance(kioskRepositoryProvider.get(), appResourcesProvider.get());
  }

  public static ExposeExternalBuy_Factory create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AppResources> appResourcesProvider) {
    return new ExposeExternalBuy_Factory(kioskRepositoryProvider, appResourcesProvider);
  }

  /**
   * The constructor takes the kiosk repository first, then app resources, and code that already
   * holds both values can call this without providers.
   */
  public static ExposeExternalBuy newInstance(KioskRepository kioskRepository,
      AppResources appResources) {
    return new ExposeExternalBuy(kioskRepository, appResources);
  }
}
