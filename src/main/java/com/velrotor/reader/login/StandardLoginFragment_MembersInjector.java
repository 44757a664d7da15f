/*
 * Dagger members injector for StandardLoginFragment. It holds one provider per injected
 * dependency, and injectMembers takes a value from each and assigns it to the fragment.
 * AppResources is set through BaseFragment_MembersInjector, while the static inject methods set
 * one field each and can also be called on their own.
 */
package com.velrotor.reader.login;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.ui.ExposeExternalBuy;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StandardLoginFragment_MembersInjector implements MembersInjector<StandardLoginFragment> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<ExposeExternalBuy> exposeExternalBuyProvider;

  public StandardLoginFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<ExposeExternalBuy> exposeExternalBuyProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.exposeExternalBuyProvider = exposeExternalBuyProvider;
  }

  public static MembersInjector<StandardLoginFragment> create(
      Provider<AppResources> appResourcesProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<ExposeExternalBuy> exposeExternalBuyProvider) {
    return new StandardLoginFragment_MembersInjector(appResourcesProvider, userPrefsProvider, exposeExternalBuyProvider);
  }

  @Override
  public void injectMembers(StandardLoginFragment instance) {
    // The base-class field is set first, then this class's own fields, following supertype-first
    // injection order.
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
    injectExposeExternalBuy(instance, exposeExternalBuyProvider.get());
  }

  /**
   * Writes the Kotlin lateinit field directly, with no null check.
   */
  public static void injectUserPrefs(StandardLoginFragment instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  public static void injectExposeExternalBuy(StandardLoginFragment instance,
      ExposeExternalBuy exposeExternalBuy) {
    instance.exposeExternalBuy = exposeExternalBuy;
  }
}
