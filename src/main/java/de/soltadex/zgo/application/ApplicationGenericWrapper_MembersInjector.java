/*
 * Fills the dependency fields of an ApplicationGenericWrapper instance from twelve providers,
 * which are held for the injector's lifetime. Either the constructor or the static create stores
 * the providers. injectMembers then runs in a fixed order: the five inherited members through
 * Application_MembersInjector, then the two factories, then five module slots. The first seven
 * values are fetched with get() during injection. The last five fields receive the provider
 * objects themselves, so those modules are not built until something calls get() on the stored
 * field. The static inject methods write straight to the instance's fields and can also be called
 * on their own.
 */
package de.soltadex.zgo.application;

import androidx.hilt.work.HiltWorkerFactory;

import com.velrotor.reader.Application_MembersInjector;
import com.velrotor.reader.ForegroundBackgroundListener;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.modules.factory.TabBarItemFactory;
import com.velrotor.reader.base.modules.factory.VLModuleFactory;
import com.velrotor.reader.weekli.weekli_module.WeekliModule;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.soltadex.zgo.application.modules.CSDFPModule;
import de.soltadex.zgo.application.modules.CSModuleNewestIssue;
import de.soltadex.zgo.application.modules.CSYoutubeModule;
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule;

public final class ApplicationGenericWrapper_MembersInjector implements MembersInjector<ApplicationGenericWrapper> {
  /**
   * Every provider field is final and set once in the constructor, and none is read until
   * injectMembers runs.
   */
  private final Provider<ContextHolder> nonStaticContextHolderProvider;

  private final Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<TabBarItemFactory> tabBarItemFactoryProvider;

  private final Provider<VLModuleFactory> vlModuleFactoryProvider;

  private final Provider<WeekliModule> weekliModuleProvider;

  private final Provider<CSYoutubeModule> csYoutubeModuleProvider;

  private final Provider<CSDFPModule> csDFPModuleProvider;

  private final Provider<CSOELiveFeedArticleTeaserModule> csOELiveFeedArticleTeaserModuleProvider;

  private final Provider<CSModuleNewestIssue> csModuleNewestIssueProvider;

  /**
   * Takes the providers in the same order as create and keeps them without calling any of them, so
   * no dependency is built here.
   */
  public ApplicationGenericWrapper_MembersInjector(
      Provider<ContextHolder> nonStaticContextHolderProvider,
      Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider,
      Provider<AppResources> appResourcesProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<TabBarItemFactory> tabBarItemFactoryProvider,
      Provider<VLModuleFactory> vlModuleFactoryProvider, Provider<WeekliModule> weekliModuleProvider,
      Provider<CSYoutubeModule> csYoutubeModuleProvider,
      Provider<CSDFPModule> csDFPModuleProvider,
      Provider<CSOELiveFeedArticleTeaserModule> csOELiveFeedArticleTeaserModuleProvider,
      Provider<CSModuleNewestIssue> csModuleNewestIssueProvider) {
    this.nonStaticContextHolderProvider = nonStaticContextHolderProvider;
    this.daggerForegroundBackgroundProvider = daggerForegroundBackgroundProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.tabBarItemFactoryProvider = tabBarItemFactoryProvider;
    this.vlModuleFactoryProvider = vlModuleFactoryProvider;
    this.weekliModuleProvider = weekliModuleProvider;
    this.csYoutubeModuleProvider = csYoutubeModuleProvider;
    this.csDFPModuleProvider = csDFPModuleProvider;
    this.csOELiveFeedArticleTeaserModuleProvider = csOELiveFeedArticleTeaserModuleProvider;
    this.csModuleNewestIssueProvider = csModuleNewestIssueProvider;
  }

  /**
   * Only forwards its twelve arguments, in the same order, to the constructor. Each parameter has
   * a distinct type, so swapping two arguments would not compile.
   */
  public static MembersInjector<ApplicationGenericWrapper> create(
      Provider<ContextHolder> nonStaticContextHolderProvider,
      Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider,
      Provider<AppResources> appResourcesProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<TabBarItemFactory> tabBarItemFactoryProvider,
      Provider<VLModuleFactory> vlModuleFactoryProvider, Provider<WeekliModule> weekliModuleProvider,
      Provider<CSYoutubeModule> csYoutubeModuleProvider,
      Provider<CSDFPModule> csDFPModuleProvider,
      Provider<CSOELiveFeedArticleTeaserModule> csOELiveFeedArticleTeaserModuleProvider,
      Provider<CSModuleNewestIssue> csModuleNewestIssueProvider) {
    return new ApplicationGenericWrapper_MembersInjector(nonStaticContextHolderProvider, daggerForegroundBackgroundProvider, appResourcesProvider, workerFactoryProvider, authenticateManagerProvider, tabBarItemFactoryProvider, vlModuleFactoryProvider, weekliModuleProvider, csYoutubeModuleProvider, csDFPModuleProvider, csOELiveFeedArticleTeaserModuleProvider, csModuleNewestIssueProvider);
  }

  @Override
  public void injectMembers(ApplicationGenericWrapper instance) {
    // The five members set through Application_MembersInjector belong to the type that class
    // injects. Each provider's get() runs here once per injectMembers call, so these objects exist
    // before any later line runs.
    Application_MembersInjector.injectNonStaticContextHolder(instance, nonStaticContextHolderProvider.get());
    Application_MembersInjector.injectDaggerForegroundBackground(instance, daggerForegroundBackgroundProvider.get());
    Application_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    Application_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider.get());
    Application_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
    // These two factories are resolved eagerly, like the members above, and stored as plain
    // references.
    injectTabBarItemFactory(instance, tabBarItemFactoryProvider.get());
    injectVlModuleFactory(instance, vlModuleFactoryProvider.get());
    // From here on the provider itself is stored, not a value. A dagger.internal.Provider is
    // accepted where a javax.inject.Provider is expected. Each later get() on the field decides
    // whether a module is built at that moment, possibly more than once, depending on how the
    // binding is scoped.
    injectWeekliModule(instance, weekliModuleProvider);
    injectCsYoutubeModule(instance, csYoutubeModuleProvider);
    injectCsDFPModule(instance, csDFPModuleProvider);
    injectCsOELiveFeedArticleTeaserModule(instance, csOELiveFeedArticleTeaserModuleProvider);
    injectCsModuleNewestIssue(instance, csModuleNewestIssueProvider);
  }

  /**
   * Writes the field directly, so the field has to be visible from this package. No null check is
   * made, so a null argument simply leaves the field null.
   */
  public static void injectTabBarItemFactory(ApplicationGenericWrapper instance,
      TabBarItemFactory tabBarItemFactory) {
    instance.tabBarItemFactory = tabBarItemFactory;
  }

  public static void injectVlModuleFactory(ApplicationGenericWrapper instance,
      VLModuleFactory vlModuleFactory) {
    instance.vlModuleFactory = vlModuleFactory;
  }

  /**
   * Stores the provider rather than a WeekliModule, so calling this does not create the module.
   * The same holds for the four inject methods below.
   */
  public static void injectWeekliModule(ApplicationGenericWrapper instance,
      javax.inject.Provider<WeekliModule> weekliModule) {
    instance.weekliModule = weekliModule;
  }

  public static void injectCsYoutubeModule(ApplicationGenericWrapper instance,
      javax.inject.Provider<CSYoutubeModule> csYoutubeModule) {
    instance.csYoutubeModule = csYoutubeModule;
  }

  public static void injectCsDFPModule(ApplicationGenericWrapper instance,
      javax.inject.Provider<CSDFPModule> csDFPModule) {
    instance.csDFPModule = csDFPModule;
  }

  public static void injectCsOELiveFeedArticleTeaserModule(ApplicationGenericWrapper instance,
      javax.inject.Provider<CSOELiveFeedArticleTeaserModule> csOELiveFeedArticleTeaserModule) {
    instance.csOELiveFeedArticleTeaserModule = csOELiveFeedArticleTeaserModule;
  }

  public static void injectCsModuleNewestIssue(ApplicationGenericWrapper instance,
      javax.inject.Provider<CSModuleNewestIssue> csModuleNewestIssue) {
    instance.csModuleNewestIssue = csModuleNewestIssue;
  }
}
