/*
 * Sets the injected fields of a SplashScreenActivity from fifteen providers, calling get on each
 * one once per injectMembers call. The fields are filled in three groups, in this order: nine
 * through BaseKtActivity_MembersInjector, three through BaseActivity_MembersInjector, then
 * audioRepository, appPrefs and appResources through this class's own static setters. Types recur,
 * such as the two AuthenticateManager and two Navigator providers, because each group has its own
 * provider for its field. The constructor and create take all fifteen in one fixed order.
 */
package com.velrotor.reader;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  /**
   * The providers whose names lack a 2 feed BaseKtActivity_MembersInjector. Of those ending in 2,
   * authenticateManager, userPrefs and navigator feed BaseActivity_MembersInjector, and
   * audioRepository, appPrefs and appResources feed this class's setters.
   */
  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider2;

  private final Provider<UserPreferences> userPrefsProvider2;

  private final Provider<Navigator> navigatorProvider2;

  private final Provider<AudioRepository> audioRepositoryProvider2;

  private final Provider<AppPrefs> appPrefsProvider2;

  private final Provider<AppResources> appResourcesProvider2;

  /**
   * Arguments are matched by position only. Two providers of one type, such as the two Navigator
   * ones, can be swapped without a compile error, and each would then feed the other group.
   */
  public SplashScreenActivity_MembersInjector(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<AuthenticateManager> authenticateManagerProvider2,
      Provider<UserPreferences> userPrefsProvider2, Provider<Navigator> navigatorProvider2,
      Provider<AudioRepository> audioRepositoryProvider2, Provider<AppPrefs> appPrefsProvider2,
      Provider<AppResources> appResourcesProvider2) {
    // Only stores the providers. Nothing is fetched until injectMembers, so each value is taken at
    // the time of injection.
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.authenticateManagerProvider2 = authenticateManagerProvider2;
    this.userPrefsProvider2 = userPrefsProvider2;
    this.navigatorProvider2 = navigatorProvider2;
    this.audioRepositoryProvider2 = audioRepositoryProvider2;
    this.appPrefsProvider2 = appPrefsProvider2;
    this.appResourcesProvider2 = appResourcesProvider2;
  }

  /**
   * Takes the same fifteen providers, in the same order as the constructor.
   */
  public static MembersInjector<SplashScreenActivity> create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<AuthenticateManager> authenticateManagerProvider2,
      Provider<UserPreferences> userPrefsProvider2, Provider<Navigator> navigatorProvider2,
      Provider<AudioRepository> audioRepositoryProvider2, Provider<AppPrefs> appPrefsProvider2,
      Provider<AppResources> appResourcesProvider2) {
    return new SplashScreenActivity_MembersInjector(openCatalogHelperProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider, authenticateManagerProvider, kioskRepositoryProvider, navigatorProvider, userPrefsProvider, authenticateManagerProvider2, userPrefsProvider2, navigatorProvider2, audioRepositoryProvider2, appPrefsProvider2, appResourcesProvider2);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // The BaseKtActivity group runs first, so wherever two lines reach the same field, the value
    // set by the later line stays.
    BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, openCatalogHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
    BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
    BaseKtActivity_MembersInjector.injectKioskRepository(instance, kioskRepositoryProvider.get());
    BaseKtActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseKtActivity_MembersInjector.injectUserPrefs(instance, userPrefsProvider.get());
    // BaseActivity's group gets values from its own providers, which need not be the same
    // instances as the ones passed above.
    BaseActivity_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider2.get());
    BaseActivity_MembersInjector.injectUserPrefs(instance, userPrefsProvider2.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider2.get());
    // This group runs last, so its three values stay in place even if a base injector wrote the
    // same field earlier.
    injectAudioRepository(instance, audioRepositoryProvider2.get());
    injectAppPrefs(instance, appPrefsProvider2.get());
    injectAppResources(instance, appResourcesProvider2.get());
  }

  /**
   * Each setter writes the field directly on the instance, so the field must be visible from this
   * package. A null value is stored as given.
   */
  public static void injectAudioRepository(SplashScreenActivity instance,
      AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }

  public static void injectAppPrefs(SplashScreenActivity instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAppResources(SplashScreenActivity instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}
