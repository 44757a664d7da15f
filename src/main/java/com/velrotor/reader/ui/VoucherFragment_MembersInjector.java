/*
 * Fills VoucherFragment's injected fields from three providers held since construction. The
 * inherited AppResources field is set first, through BaseFragment_MembersInjector, then
 * AuthenticateManager, then UserPreferences. Each injectMembers call asks every provider for a
 * value again.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VoucherFragment_MembersInjector implements MembersInjector<VoucherFragment> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public VoucherFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Static factory, the same as calling the constructor with these providers.
   */
  public static MembersInjector<VoucherFragment> create(Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<UserPreferences> userPrefsProvider) {
    return new VoucherFragment_MembersInjector(appResourcesProvider, authenticateManagerProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(VoucherFragment instance) {
    // The base-class field comes first, through the base injector's static setter, followed by
    // this class's own two fields.
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
  }

  /**
   * Public static setters let other injectors set one field without needing an injector instance.
   */
  public static void injectAuthenticateManager(VoucherFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }

  public static void injectUserPrefs(VoucherFragment instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }
}
