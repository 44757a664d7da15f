/*
 * Fills the injected fields of a BuyFragment from three providers: appResources through the
 * BaseFragment setter, then kioskRepository and exposeExternalBuy through its own static setters.
 * Each provider is asked for a value on every injectMembers call, so whether instances are shared
 * depends on the providers' scopes.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BuyFragment_MembersInjector implements MembersInjector<BuyFragment> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<ExposeExternalBuy> exposeExternalBuyProvider;

  public BuyFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<ExposeExternalBuy> exposeExternalBuyProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.exposeExternalBuyProvider = exposeExternalBuyProvider;
  }

  public static MembersInjector<BuyFragment> create(Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<ExposeExternalBuy> exposeExternalBuyProvider) {
    return new BuyFragment_MembersInjector(appResourcesProvider, kioskRepositoryProvider, exposeExternalBuyProvider);
  }

  @Override
  public void injectMembers(BuyFragment instance) {
    // The base class field is set first, matching Dagger's order of injecting superclass members
    // before subclass members.
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectExposeExternalBuy(instance, exposeExternalBuyProvider.get());
  }

  /**
   * The static setters assign the fields directly, so BuyFragment keeps them as non-private
   * lateinit vars.
   */
  public static void injectKioskRepository(BuyFragment instance, KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectExposeExternalBuy(BuyFragment instance,
      ExposeExternalBuy exposeExternalBuy) {
    instance.exposeExternalBuy = exposeExternalBuy;
  }
}
