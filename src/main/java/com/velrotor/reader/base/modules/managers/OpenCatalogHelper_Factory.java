/*
 * Creates OpenCatalogHelper objects for Dagger by passing five dependencies, each drawn from its
 * own provider, straight to the constructor. The factory keeps only providers and never a built
 * helper, so each get() constructs a new OpenCatalogHelper; newInstance does the same construction
 * from values already in hand.
 */
package com.velrotor.reader.base.modules.managers;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenCatalogHelper_Factory implements Factory<OpenCatalogHelper> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public OpenCatalogHelper_Factory(Provider<AppResources> appResourcesProvider,
      Provider<Navigator> navigatorProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.navigatorProvider = navigatorProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.contentApiProvider = contentApiProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  @Override
  public OpenCatalogHelper get() {
    // Java evaluates these arguments left to right, so the providers are asked in
    // constructor-parameter order, and if one throws, the later ones are never called and no
    // helper is built. The parameter types all differ, so putting two arguments in the wrong order
    // would not compile.
    return newInstance(appResourcesProvider.get(), navigatorProvider.get(), appPrefsProvider.get(), contentApiProvider.get(), authenticateManagerProvider.get());
  }

  /**
   * Equivalent to the constructor: it stores the providers without calling any of them, so no
   * dependency is created before get().
   */
  public static OpenCatalogHelper_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<Navigator> navigatorProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new OpenCatalogHelper_Factory(appResourcesProvider, navigatorProvider, appPrefsProvider, contentApiProvider, authenticateManagerProvider);
  }

  public static OpenCatalogHelper newInstance(AppResources appResources, Navigator navigator,
      AppPrefs appPrefs, ContentApi contentApi, AuthenticateManager authenticateManager) {
    return new OpenCatalogHelper(appResources, navigator, appPrefs, contentApi, authenticateManager);
  }
}
