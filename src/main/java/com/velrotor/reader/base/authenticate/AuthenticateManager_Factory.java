/*
 * Creates AuthenticateManager for Dagger from an AuthenticateApi, the kiosk repository, the
 * navigator, user preferences and app resources. Providers captured at construction are resolved
 * together in get(), and newInstance forwards the five values in the constructor's order.
 * AudioPlayerManager_Factory takes an AuthenticateManager provider, so this type sits one level
 * beneath the audio player manager in the dependency graph.
 */
package com.velrotor.reader.base.authenticate;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthenticateManager_Factory implements Factory<AuthenticateManager> {
  private final Provider<AuthenticateApi> authenticateApiProvider;

  /**
   * KioskRepository is also a dependency of AudioPlayerManager. Whether both receive one instance
   * is decided by its binding's scope.
   */
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<AppResources> appResourcesProvider;

  public AuthenticateManager_Factory(Provider<AuthenticateApi> authenticateApiProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider, Provider<AppResources> appResourcesProvider) {
    this.authenticateApiProvider = authenticateApiProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public AuthenticateManager get() {
    // Each call resolves all five providers left to right before constructing. An exception from
    // any of them means no manager is built.
    return newInstance(authenticateApiProvider.get(), kioskRepositoryProvider.get(), navigatorProvider.get(), userPrefsProvider.get(), appResourcesProvider.get());
  }

  public static AuthenticateManager_Factory create(
      Provider<AuthenticateApi> authenticateApiProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider, Provider<AppResources> appResourcesProvider) {
    return new AuthenticateManager_Factory(authenticateApiProvider, kioskRepositoryProvider, navigatorProvider, userPrefsProvider, appResourcesProvider);
  }

  /**
   * Calling this directly bypasses the providers and lets a caller pass concrete instances.
   */
  public static AuthenticateManager newInstance(AuthenticateApi authenticateApi,
      KioskRepository kioskRepository, Navigator navigator, UserPreferences userPrefs,
      AppResources appResources) {
    return new AuthenticateManager(authenticateApi, kioskRepository, navigator, userPrefs, appResources);
  }
}
