/*
 * Fills the nine @Inject fields of BaseKtActivity, using one provider per field. The constructor,
 * or create, stores the providers. injectMembers then asks each provider for a value and hands it
 * to the matching static setter, which assigns the field directly. The setters are public and
 * static, so code that already holds a dependency can set that one field without an injector.
 * Until injectMembers has run, reading any of these lateinit properties in BaseKtActivity throws
 * UninitializedPropertyAccessException.
 */
package com.velrotor.reader.base;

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

public final class BaseKtActivity_MembersInjector implements MembersInjector<BaseKtActivity> {
  /**
   * get() is called on these providers at every injection, so whether two activities share an
   * instance depends on how each type is bound, not on this class.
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

  /**
   * create passes its arguments to this constructor by position, so the two parameter lists must
   * stay in the same order. Each provider has a distinct type, so a swap between them fails to
   * compile.
   */
  public BaseKtActivity_MembersInjector(Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Returns a new injector over the given providers, exactly as the constructor would.
   */
  public static MembersInjector<BaseKtActivity> create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider) {
    return new BaseKtActivity_MembersInjector(openCatalogHelperProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider, authenticateManagerProvider, kioskRepositoryProvider, navigatorProvider, userPrefsProvider);
  }

  /**
   * Fields are set in the order they are declared, and each get() runs just before its own
   * assignment. If a provider throws, the fields before it are already set and the ones after it
   * stay uninitialised.
   */
  @Override
  public void injectMembers(BaseKtActivity instance) {
    injectOpenCatalogHelper(instance, openCatalogHelperProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
    injectAppPrefs(instance, appPrefsProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
  }

  public static void injectOpenCatalogHelper(BaseKtActivity instance,
      OpenCatalogHelper openCatalogHelper) {
    instance.openCatalogHelper = openCatalogHelper;
  }

  public static void injectAppResources(BaseKtActivity instance, AppResources appResources) {
    instance.appResources = appResources;
  }

  public static void injectAppPrefs(BaseKtActivity instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAudioPlayerHelper(BaseKtActivity instance,
      AudioPlayerHelper audioPlayerHelper) {
    instance.audioPlayerHelper = audioPlayerHelper;
  }

  public static void injectAudioRepository(BaseKtActivity instance,
      AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }

  public static void injectAuthenticateManager(BaseKtActivity instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }

  public static void injectKioskRepository(BaseKtActivity instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectNavigator(BaseKtActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserPrefs(BaseKtActivity instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }
}
