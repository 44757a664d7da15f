/*
 * Dagger factory for StandardLoginFragmentViewModel. It holds providers for the authentication
 * manager, app resources and user preferences. get resolves all three and passes them to the
 * constructor, building a new view model on each call. create wraps the providers without
 * resolving them, and newInstance builds the view model straight from resolved dependencies.
 */
package com.velrotor.reader.login;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StandardLoginFragmentViewModel_Factory implements Factory<StandardLoginFragmentViewModel> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public StandardLoginFragmentViewModel_Factory(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public StandardLoginFragmentViewModel get() {
    // The providers are resolved in constructor argument order on every call, so nothing is cached
    // here.
    return newInstance(authenticateManagerProvider.get(), appResourcesProvider.get(), userPrefsProvider.get());
  }

  public static StandardLoginFragmentViewModel_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<UserPreferences> userPrefsProvider) {
    // Only stores the providers; no dependency is resolved until get is called.
    return new StandardLoginFragmentViewModel_Factory(authenticateManagerProvider, appResourcesProvider, userPrefsProvider);
  }

  public static StandardLoginFragmentViewModel newInstance(AuthenticateManager authenticateManager,
      AppResources appResources, UserPreferences userPrefs) {
    // The arguments are passed unchanged, in the constructor's order.
    return new StandardLoginFragmentViewModel(authenticateManager, appResources, userPrefs);
  }
}
