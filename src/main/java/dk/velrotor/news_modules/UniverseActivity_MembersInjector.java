/*
 * Injects the fields of a UniverseActivity in two layers: nine fields are set through
 * BaseKtActivity_MembersInjector's static setters, then three of UniverseActivity's own fields.
 * Twelve providers are held from construction, and each is read once per injectMembers call. Two
 * kinds of dependency appear twice, a KioskRepository and a Navigator, once for the base layer and
 * once for the activity layer. Each of these has its own provider, so the two values may differ.
 */
package dk.velrotor.news_modules;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.modules.factory.TabBarItemFactory;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class UniverseActivity_MembersInjector implements MembersInjector<UniverseActivity> {
  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<TabBarItemFactory> tabbarItemFactoryProvider;

  /**
   * Separate from kioskRepositoryProvider: this one feeds the kioskRepository field set by this
   * class's own injectKioskRepository, not the base setter, and the two providers may return the
   * same object or different ones depending on how they were bound.
   */
  private final Provider<KioskRepository> activityKioskRepositoryProvider;

  /**
   * Like activityKioskRepositoryProvider, it is kept apart from navigatorProvider so the navigator
   * field set by this class's own injectNavigator gets its value independently of the base layer.
   */
  private final Provider<Navigator> activityNavigatorProvider;

  public UniverseActivity_MembersInjector(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<TabBarItemFactory> tabbarItemFactoryProvider,
      Provider<KioskRepository> activityKioskRepositoryProvider,
      Provider<Navigator> activityNavigatorProvider) {
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.tabbarItemFactoryProvider = tabbarItemFactoryProvider;
    this.activityKioskRepositoryProvider = activityKioskRepositoryProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  public static MembersInjector<UniverseActivity> create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<TabBarItemFactory> tabbarItemFactoryProvider,
      Provider<KioskRepository> activityKioskRepositoryProvider,
      Provider<Navigator> activityNavigatorProvider) {
    // Argument order must match the constructor exactly. Two pairs share a type (KioskRepository
    // and Navigator), so swapping them would still compile but wire a provider to the wrong field.
    return new UniverseActivity_MembersInjector(openCatalogHelperProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider, authenticateManagerProvider, kioskRepositoryProvider, navigatorProvider, userPrefsProvider, tabbarItemFactoryProvider, activityKioskRepositoryProvider, activityNavigatorProvider);
  }

  @Override
  public void injectMembers(UniverseActivity instance) {
    // Fields set through BaseKtActivity_MembersInjector are filled first, then the activity's own
    // three, and each provider is read once.
    BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, openCatalogHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
    BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
    BaseKtActivity_MembersInjector.injectKioskRepository(instance, kioskRepositoryProvider.get());
    BaseKtActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseKtActivity_MembersInjector.injectUserPrefs(instance, userPrefsProvider.get());
    // From here on, this class's own static setters are used; injectKioskRepository and
    // injectNavigator below take values from the activity-level providers rather than the ones
    // passed to the base setters.
    injectTabbarItemFactory(instance, tabbarItemFactoryProvider.get());
    injectKioskRepository(instance, activityKioskRepositoryProvider.get());
    injectNavigator(instance, activityNavigatorProvider.get());
  }

  public static void injectTabbarItemFactory(
      UniverseActivity instance,
      TabBarItemFactory tabbarItemFactory) {
    instance.tabbarItemFactory = tabbarItemFactory;
  }

  /**
   * Overwrites the field on the given instance with no null check; injectMembers calls it with the
   * value from activityKioskRepositoryProvider.
   */
  public static void injectKioskRepository(
      UniverseActivity instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectNavigator(UniverseActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
