/*
 * Builds the application's object graph with Dagger and Hilt, then hands objects to Android
 * classes and to each other. The public Builder makes one application-wide component
 * (SingletonCImpl). From it come child components for retained activity state, activities,
 * fragments, views, view models and services, each holding references to its parents. Every
 * component creates objects through a SwitchingProvider whose integer id selects one switch case
 * that calls a constructor or module factory. Providers wrapped in DoubleCheck keep one instance
 * per component, while bare providers and helpers such as kioskRepository() build a new object on
 * every call. The singleton constructor runs its three initialize methods before any provider can
 * be read, and the inject methods set fields on objects the Android framework has already created.
 */
package de.soltadex.zgo.application;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;
import com.velrotor.reader.Application_MembersInjector;
import com.velrotor.reader.BaseActivity_MembersInjector;
import com.velrotor.reader.DebugSettingsActivity;
import com.velrotor.reader.DynamicActivity;
import com.velrotor.reader.DynamicActivityViewModel;
import com.velrotor.reader.DynamicActivityViewModel_HiltModules;
import com.velrotor.reader.DynamicActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.DynamicActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.DynamicActivity_MembersInjector;
import com.velrotor.reader.ForegroundBackgroundListener;
import com.velrotor.reader.ImageGalleryActivity;
import com.velrotor.reader.SplashScreenActivity;
import com.velrotor.reader.SplashScreenActivity_MembersInjector;
import com.velrotor.reader.SpreadActivity;
import com.velrotor.reader.audio.universe.AudioUniverseFragment;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel_HiltModules;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.audio.universe.module.PodcastModule;
import com.velrotor.reader.audio.universe.module.PodcastModule_Factory;
import com.velrotor.reader.audio.universe.module.PodcastModule_MembersInjector;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewFragment;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_HiltModules;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment_MembersInjector;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_HiltModules;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.BaseKtActivity;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.audio.AudioFileCleanupWorker;
import com.velrotor.reader.base.audio.AudioFileCleanupWorker_AssistedFactory;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_HiltModules;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService;
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService_MembersInjector;
import com.velrotor.reader.base.audio.download.AudioDownloadService;
import com.velrotor.reader.base.audio.download.AudioDownloadService_MembersInjector;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet;
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet_MembersInjector;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_HiltModules;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.audio.utils.AudioStreamingService;
import com.velrotor.reader.base.audio.utils.AudioStreamingService_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateApi;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.di.CoreAudioModule;
import com.velrotor.reader.base.di.CoreAudioModule_GetAudioHttpClientFactory;
import com.velrotor.reader.base.di.CoreAudioModule_ProvideAudioCacheFactory;
import com.velrotor.reader.base.di.CoreAudioModule_ProvideAudioDatabaseProviderFactory;
import com.velrotor.reader.base.di.CoreAudioModule_ProvideAudioDownloadManagerFactory;
import com.velrotor.reader.base.di.CoreAudioModule_ProvideDefaultDataSourceFactoryFactory;
import com.velrotor.reader.base.di.CoreModule;
import com.velrotor.reader.base.di.CoreModule_ProvideAppPrefFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideAppResourcesFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideAudioPreferencesFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideContextHolderFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideDatabaseHelperFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideMoshiBuilderFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideNavigatorFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideRoomDatabaseFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideStorageFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideUserPreferencesFactory;
import com.velrotor.reader.base.di.CoreModule_ProvideVolatileResourcesFactory;
import com.velrotor.reader.base.di.CoreNetworkModule;
import com.velrotor.reader.base.di.CoreNetworkModule_ProvideAuthenticateApiFactory;
import com.velrotor.reader.base.di.CoreNetworkModule_ProvideCacheApiFactory;
import com.velrotor.reader.base.di.CoreNetworkModule_ProvideContentApiFactory;
import com.velrotor.reader.base.di.CoreNetworkModule_ProvideOkHttpClientFactory;
import com.velrotor.reader.base.di.CoreNetworkModule_ProvideRetrofitBaseFactory;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_Factory;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_HiltModules;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_MembersInjector;
import com.velrotor.reader.base.modules.factory.TabBarItemFactory;
import com.velrotor.reader.base.modules.factory.VLModuleFactory;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.AutoDownloadReceiver;
import com.velrotor.reader.base.network.AutoDownloadScheduleWorker;
import com.velrotor.reader.base.network.AutoDownloadScheduleWorker_AssistedFactory;
import com.velrotor.reader.base.network.AutoDownloadScheduleWorker_MembersInjector;
import com.velrotor.reader.base.network.DownloadJobService;
import com.velrotor.reader.base.network.DownloadJobService_MembersInjector;
import com.velrotor.reader.base.network.DownloadService;
import com.velrotor.reader.base.network.DownloadService_MembersInjector;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.base.utils.storage.Storage;
import com.velrotor.reader.login.StandardLoginFragment;
import com.velrotor.reader.login.StandardLoginFragmentViewModel;
import com.velrotor.reader.login.StandardLoginFragmentViewModel_HiltModules;
import com.velrotor.reader.login.StandardLoginFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.login.StandardLoginFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.login.StandardLoginFragment_MembersInjector;
import com.velrotor.reader.onboarding.local.OnboardingActivity;
import com.velrotor.reader.onboarding.local.OnboardingActivity_MembersInjector;
import com.velrotor.reader.onboarding.url.OnboardingUrl;
import com.velrotor.reader.receivers.BootCompletedReceiver;
import com.velrotor.reader.receivers.BootCompletedReceiver_MembersInjector;
import com.velrotor.reader.ui.ArticlesActivity;
import com.velrotor.reader.ui.BuyFragment;
import com.velrotor.reader.ui.BuyFragment_MembersInjector;
import com.velrotor.reader.ui.ExposeExternalBuy;
import com.velrotor.reader.ui.LoginBuyActivity;
import com.velrotor.reader.ui.LoginBuyActivity_MembersInjector;
import com.velrotor.reader.ui.PagesOverviewActivity;
import com.velrotor.reader.ui.SectionsOverviewActivity;
import com.velrotor.reader.ui.SubscriptionFragment;
import com.velrotor.reader.ui.SubscriptionFragment_MembersInjector;
import com.velrotor.reader.ui.VoucherFragment;
import com.velrotor.reader.ui.VoucherFragment_MembersInjector;
import com.velrotor.reader.ui.WebActivity;
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel;
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel_HiltModules;
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel_HiltModules;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.velrotor.reader.weekli.weekli_module.WeekliModule;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import de.soltadex.zgo.application.modules.CSDFPModule;
import de.soltadex.zgo.application.modules.CSModuleNewestIssue;
import de.soltadex.zgo.application.modules.CSModuleNewestIssue_Factory;
import de.soltadex.zgo.application.modules.CSYoutubeModule;
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule;
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule_Factory;
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule_MembersInjector;

import dk.velrotor.app_switch.AppSwitchModule;
import dk.velrotor.archive.ArchiveModule;
import dk.velrotor.archive_teaser.ArchiveTeaserModule;
import dk.velrotor.archive_teaser.ArchiveTeaserRepository;
import dk.velrotor.article_teaser.ArticleTeaserModule;
import dk.velrotor.bookmarks.BookmarksFragment;
import dk.velrotor.bookmarks.BookmarksFragment_MembersInjector;
import dk.velrotor.demo.DemoFragment;
import dk.velrotor.demo.DemoFragment_MembersInjector;
import dk.velrotor.demo.DemoModule;
import dk.velrotor.dfp.DFPModule;
import dk.velrotor.live_feed.LiveFeedModule;
import dk.velrotor.live_feed.LiveFeedModule_Factory;
import dk.velrotor.live_feed.LiveFeedModule_MembersInjector;
import dk.velrotor.live_feed.tabbaritem.LiveFeedContentFragment;
import dk.velrotor.live_feed.tabbaritem.LiveFeedContentFragment_MembersInjector;
import dk.velrotor.live_feed.tabbaritem.LiveFeedFragment;
import dk.velrotor.mobile_edition.MobileEditionModule;
import dk.velrotor.my_downloads.MyDownloadsFragment;
import dk.velrotor.my_downloads.MyDownloadsFragment_MembersInjector;
import dk.velrotor.newest_issue.NewestIssueModule;
import dk.velrotor.newest_issue.NewestIssueModule_Factory;
import dk.velrotor.newest_issue.NewestIssueModule_MembersInjector;
import dk.velrotor.news_modules.BaseModuleContainer;
import dk.velrotor.news_modules.LiveFeedTabBarItem;
import dk.velrotor.news_modules.MenuTabBarFragment;
import dk.velrotor.news_modules.MenuTabBarFragment_MembersInjector;
import dk.velrotor.news_modules.ModulesPagesContainer;
import dk.velrotor.news_modules.UniverseActivity;
import dk.velrotor.news_modules.UniverseActivity_MembersInjector;
import dk.velrotor.news_modules.di.PodcastHiltModule;
import dk.velrotor.news_modules.di.PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory;
import dk.velrotor.news_modules.di.VLModuleFactoryProvider;
import dk.velrotor.news_modules.di.VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory;
import dk.velrotor.news_modules.di.VlTabBarFactoryProvider;
import dk.velrotor.news_modules.di.VlTabBarFactoryProvider_ProvideTabbarFactoryFactory;
import dk.velrotor.news_modules.tabbar.AppSwitchTabbarItem;
import dk.velrotor.news_modules.tabbar.BookmarksTabbarItem;
import dk.velrotor.news_modules.tabbar.DebugTabbarItem;
import dk.velrotor.news_modules.tabbar.DemoTabbarItem;
import dk.velrotor.news_modules.tabbar.GDPRTabbarItem;
import dk.velrotor.news_modules.tabbar.HelpTabbarItem;
import dk.velrotor.news_modules.tabbar.InfoTabbarItem;
import dk.velrotor.news_modules.tabbar.KioskTabBarItem;
import dk.velrotor.news_modules.tabbar.LoginBuyTabbarItem;
import dk.velrotor.news_modules.tabbar.MyDownloadsTabbarItem;
import dk.velrotor.news_modules.tabbar.PodcastTabbarItem;
import dk.velrotor.news_modules.tabbar.SettingsTabbarItem;
import dk.velrotor.news_modules.tabbar.SupportEmailTabbarItem;
import dk.velrotor.news_modules.tabbar.WebViewTabbarItem;
import dk.velrotor.news_modules.tabbar.YoutubeTabbarItem;
import dk.velrotor.news_modules.ui.HelpTabBarFragment;
import dk.velrotor.news_modules.ui.InfoTabBarFragment;
import dk.velrotor.news_modules.ui.PodcastTabBarFragment;
import dk.velrotor.news_modules.ui.PodcastTabBarFragment_MembersInjector;
import dk.velrotor.news_modules.ui.VersionPreferenceFragment;
import dk.velrotor.news_modules.ui.settings.SettingsTabBarFragment;
import dk.velrotor.news_modules.ui.settings.SettingsTabBarFragment_MembersInjector;
import dk.velrotor.news_modules.zgo_custom.navdrawer.ZGODrawerFragment;
import dk.velrotor.news_modules.zgo_custom.navdrawer.ZGODrawerFragment_MembersInjector;
import dk.velrotor.publication.PublicationModule;
import dk.velrotor.publication.PublicationModule_Factory;
import dk.velrotor.publication.PublicationModule_MembersInjector;
import dk.velrotor.search.SearchModule;
import dk.velrotor.section.SectionModule;
import dk.velrotor.spacer.SpacerModule;
import dk.velrotor.webview.WebViewModuleContainer;
import dk.velrotor.webview.WebviewModule;
import dk.velrotor.youtube.kiosk.YoutubeModule;
import dk.velrotor.youtube.tabbar.YoutubeTabBarFragment;
import dk.velrotor.zgo_custom_navigation_guide.ZGOCustomNavigationGuideModule;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds every component type as a nested class, and builder() is the only public way in; the
 * private constructor means the outer class itself is never instantiated.
 */
public final class DaggerApplicationGenericWrapper_HiltComponents_SingletonC {
  private DaggerApplicationGenericWrapper_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh Builder, so building twice yields two unrelated graphs, each with
   * its own OkHttpClient, database and other DoubleCheck-scoped singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module instances the singleton component needs; only ApplicationContextModule
   * must be supplied, and build() creates the other six when they were never set.
   */
  public static final class Builder {
    /**
     * The one module with no default: build() fails if this is still null, because several
     * providers read the Application from it.
     */
    private ApplicationContextModule applicationContextModule;

    private CoreAudioModule coreAudioModule;

    private CoreModule coreModule;

    private CoreNetworkModule coreNetworkModule;

    private PodcastHiltModule podcastHiltModule;

    private VLModuleFactoryProvider vLModuleFactoryProvider;

    private VlTabBarFactoryProvider vlTabBarFactoryProvider;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null argument at once with a NullPointerException, so a missing
     * context surfaces here rather than inside build(); a second call replaces the first value.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Supplying a module here replaces the no-argument instance build() would otherwise create, so
     * every binding that reads coreAudioModule uses this object; null is rejected as in the other
     * setters.
     */
    public Builder coreAudioModule(CoreAudioModule coreAudioModule) {
      this.coreAudioModule = Preconditions.checkNotNull(coreAudioModule);
      return this;
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder coreNetworkModule(CoreNetworkModule coreNetworkModule) {
      this.coreNetworkModule = Preconditions.checkNotNull(coreNetworkModule);
      return this;
    }

    public Builder podcastHiltModule(PodcastHiltModule podcastHiltModule) {
      this.podcastHiltModule = Preconditions.checkNotNull(podcastHiltModule);
      return this;
    }

    public Builder vLModuleFactoryProvider(VLModuleFactoryProvider vLModuleFactoryProvider) {
      this.vLModuleFactoryProvider = Preconditions.checkNotNull(vLModuleFactoryProvider);
      return this;
    }

    public Builder vlTabBarFactoryProvider(VlTabBarFactoryProvider vlTabBarFactoryProvider) {
      this.vlTabBarFactoryProvider = Preconditions.checkNotNull(vlTabBarFactoryProvider);
      return this;
    }

    /**
     * Validates the required module, fills in defaults for the rest and passes all seven to
     * SingletonCImpl. The Builder is not reset, so a second build() reuses the same module objects
     * but produces a separate component with its own cached singletons.
     */
    public ApplicationGenericWrapper_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule if
      // applicationContextModule(...) was never called; the optional modules are only checked for
      // null below.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each optional module falls back to its no-argument constructor, so a caller normally sets
      // nothing but the context module.
      if (coreAudioModule == null) {
        this.coreAudioModule = new CoreAudioModule();
      }
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (coreNetworkModule == null) {
        this.coreNetworkModule = new CoreNetworkModule();
      }
      if (podcastHiltModule == null) {
        this.podcastHiltModule = new PodcastHiltModule();
      }
      if (vLModuleFactoryProvider == null) {
        this.vLModuleFactoryProvider = new VLModuleFactoryProvider();
      }
      if (vlTabBarFactoryProvider == null) {
        this.vlTabBarFactoryProvider = new VlTabBarFactoryProvider();
      }
      // The argument order must match the SingletonCImpl constructor: context, core audio, core,
      // core network, podcast, VLModuleFactoryProvider, then VlTabBarFactoryProvider.
      return new SingletonCImpl(applicationContextModule, coreAudioModule, coreModule, coreNetworkModule, podcastHiltModule, vLModuleFactoryProvider, vlTabBarFactoryProvider);
    }
  }

  /**
   * Built by FragmentCImpl.viewWithFragmentComponentBuilder(); it carries the whole parent chain,
   * singleton down to fragment, so the view component it makes can reach bindings at every level
   * above it.
   */
  private static final class ViewWithFragmentCBuilder implements ApplicationGenericWrapper_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Stays null until view(...) is called; build() refuses to proceed without it.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view(...) was skipped, so a component is
      // never built without its view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Built by ActivityCImpl.viewComponentBuilder(); unlike ViewWithFragmentCBuilder it has no
   * fragment parent, so the resulting component sees only singleton, retained and activity levels.
   */
  private static final class ViewCBuilder implements ApplicationGenericWrapper_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // checkNotNull turns a null view into an immediate NullPointerException rather than a later
      // failure in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Makes one ViewModelCImpl per request, linked to the singleton and the activity-retained
   * component; ActivityCImpl hands out a new instance of this builder each time it is asked.
   */
  private static final class ViewModelCBuilder implements ApplicationGenericWrapper_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both this field and viewModelLifecycle must be set before build(); each setter rejects null.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ViewModelC build() {
      // The SavedStateHandle check runs first, so when both values are missing the error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder(), so every activity component
   * shares the retained component that made its builder.
   */
  private static final class ActivityCBuilder implements ApplicationGenericWrapper_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when activity(...) was not called before
      // build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Created by ActivityCImpl.fragmentComponentBuilder(); the fragment component it builds keeps
   * references to the activity, retained and singleton components above it.
   */
  private static final class FragmentCBuilder implements ApplicationGenericWrapper_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment if fragment(...) was skipped.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Takes only the singleton as parent, so a service component can reach application-wide bindings
   * but nothing scoped to an activity or fragment.
   */
  private static final class ServiceCBuilder implements ApplicationGenericWrapper_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service if service(...) was not called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Created by SingletonCImpl.retainedComponentBuilder(); the SavedStateHandleHolder it requires
   * is checked in build().
   */
  private static final class ActivityRetainedCBuilder implements ApplicationGenericWrapper_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ApplicationGenericWrapper_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder when the holder was never
      // supplied.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Declares no providers or inject methods of its own; it records the four enclosing components
   * passed in by ViewWithFragmentCBuilder.
   */
  private static final class ViewWithFragmentCImpl extends ApplicationGenericWrapper_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Serves view models: getHiltViewModelMap() maps each supported ViewModel class name to a
   * provider, and each provider builds a new instance from singleton-level dependencies. A fresh
   * ViewModelCImpl comes from each ViewModelCBuilder.build(), so its ten providers belong to that
   * one component.
   */
  private static final class ViewModelCImpl extends ApplicationGenericWrapper_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A field initializer, so it already equals this when the constructor calls initialize(),
     * which passes it to every SwitchingProvider.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of the ten view-model providers is wrapped in DoubleCheck, so each get() constructs a
     * new ViewModel; keeping one instance per screen is left to the ViewModel store that asks for
     * it.
     */
    private Provider<AudioPlayerUIViewModel> audioPlayerUIViewModelProvider;

    private Provider<AudioQueueViewModel> audioQueueViewModelProvider;

    private Provider<AudioUniverseViewModel> audioUniverseViewModelProvider;

    private Provider<Consent3SharedViewModel> consent3SharedViewModelProvider;

    private Provider<ConsentSharedViewModel> consentSharedViewModelProvider;

    private Provider<DynamicActivityViewModel> dynamicActivityViewModelProvider;

    private Provider<FloatingAudioPlayerViewModel> floatingAudioPlayerViewModelProvider;

    private Provider<PodcastOverviewViewModel> podcastOverviewViewModelProvider;

    private Provider<StandardLoginFragmentViewModel> standardLoginFragmentViewModelProvider;

    private Provider<VLModuleContainerViewModel> vLModuleContainerViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Must run before getHiltViewModelMap(), which reads all ten provider fields; a null field
      // would make the ImmutableMap builder throw NullPointerException, since Guava maps reject
      // null values.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Sets appResources after construction, so VLModuleContainerViewModel cannot use that field
     * inside its own constructor; case 9 below calls this right after
     * VLModuleContainerViewModel_Factory.newInstance.
     */
    private VLModuleContainerViewModel injectVLModuleContainerViewModel(
        VLModuleContainerViewModel instance) {
      VLModuleContainerViewModel_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 9 pair each field with a case in SwitchingProvider.get(); for example id 3
      // reaches case 3 and yields a Consent3SharedViewModel, so renumbering one side without the
      // other hands out the wrong type.
      this.audioPlayerUIViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.audioQueueViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.audioUniverseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.consent3SharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.consentSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.dynamicActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.floatingAudioPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.podcastOverviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.standardLoginFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.vLModuleContainerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
    }

    /**
     * Builds a ten-entry map keyed by class-name strings, which LazyClassKeyMap matches against a
     * requested Class by its name. A new map is built on each call; two entries with the same key
     * would make build() throw IllegalArgumentException, and adding a view model means adding an
     * entry here and in ActivityCImpl.getViewModelKeys().
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(10).put(AudioPlayerUIViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) audioPlayerUIViewModelProvider)).put(AudioQueueViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) audioQueueViewModelProvider)).put(AudioUniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) audioUniverseViewModelProvider)).put(Consent3SharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) consent3SharedViewModelProvider)).put(ConsentSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) consentSharedViewModelProvider)).put(DynamicActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dynamicActivityViewModelProvider)).put(FloatingAudioPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) floatingAudioPlayerViewModelProvider)).put(PodcastOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) podcastOverviewViewModelProvider)).put(StandardLoginFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) standardLoginFragmentViewModelProvider)).put(VLModuleContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) vLModuleContainerViewModelProvider)).build());
    }

    /**
     * Empty: no view model in this graph takes runtime arguments through an assisted factory, so
     * every one is built from the map above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class stands in for ten providers: the id stored at construction picks the switch case,
     * and the parent references let each case fetch its dependencies when get() runs rather than
     * when the provider is made.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; valid values are 0 to 9, matching the assignments in initialize().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Each case builds a new ViewModel. Scoped dependencies come from DoubleCheck providers
        // and so are shared with the rest of the app, while audioRepository() gives every
        // ViewModel its own AudioRepository.
        switch (id) {
          case 0: // com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel 
          // Example: two AudioPlayerUIViewModel instances receive two different AudioRepository
          // objects but the same AudioPlayerHelper and Navigator, because only the last two come
          // from DoubleCheck providers.
          return (T) new AudioPlayerUIViewModel(singletonCImpl.audioRepository(), singletonCImpl.audioPlayerHelperProvider.get(), singletonCImpl.provideNavigatorProvider.get());

          case 1: // com.velrotor.reader.audio.universe.queue.AudioQueueViewModel 
          return (T) new AudioQueueViewModel(singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.audioRepository(), singletonCImpl.audioPlayerHelperProvider.get(), singletonCImpl.audioPlayerManagerProvider.get());

          case 2: // com.velrotor.reader.audio.universe.AudioUniverseViewModel 
          return (T) new AudioUniverseViewModel(singletonCImpl.audioRepository(), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideNavigatorProvider.get());

          case 3: // com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel 
          return (T) new Consent3SharedViewModel(singletonCImpl.provideAppResourcesProvider.get());

          case 4: // com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel 
          return (T) new ConsentSharedViewModel(singletonCImpl.provideAppResourcesProvider.get());

          case 5: // com.velrotor.reader.DynamicActivityViewModel 
          return (T) new DynamicActivityViewModel(singletonCImpl.audioPlayerManagerProvider.get(), singletonCImpl.audioPlayerHelperProvider.get());

          case 6: // com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel 
          // Takes no dependencies, so building it never touches the singleton graph.
          return (T) new FloatingAudioPlayerViewModel();

          case 7: // com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel 
          // Reading podcastDaoHelperProvider on first use also builds the Room database,
          // AudioPreferences, Storage and the audio Cache, since case 20 of the singleton provider
          // needs all four.
          return (T) new PodcastOverviewViewModel(singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.audioPlayerManagerProvider.get(), singletonCImpl.audioPlayerHelperProvider.get(), singletonCImpl.podcastDaoHelperProvider.get(), singletonCImpl.provideNavigatorProvider.get(), singletonCImpl.provideAudioPreferencesProvider.get());

          case 8: // com.velrotor.reader.login.StandardLoginFragmentViewModel 
          return (T) new StandardLoginFragmentViewModel(singletonCImpl.authenticateManagerProvider.get(), singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 9: // com.velrotor.reader.base.modules.VLModuleContainerViewModel 
          // Two steps: the factory constructs the object with the shared VLModuleFactory, then
          // injectVLModuleContainerViewModel sets appResources before the instance is returned.
          return (T) viewModelCImpl.injectVLModuleContainerViewModel(VLModuleContainerViewModel_Factory.newInstance(singletonCImpl.provideVLModuleFactoryProvider.get()));

          // An id outside 0 to 9 throws AssertionError carrying the id, for example
          // AssertionError(10).
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Serves one activity: its inject methods fill an activity's fields from singleton bindings, and
   * it creates the builders for that activity's fragments, views and view models. It adds no
   * bindings of its own, so everything injected here is either a shared singleton or built fresh
   * per call.
   */
  private static final class ActivityCImpl extends ApplicationGenericWrapper_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A field initializer, set before the constructor body runs, so fragmentComponentBuilder() and
     * viewComponentBuilder() can pass this component as the activity parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectDebugSettingsActivity(DebugSettingsActivity debugSettingsActivity) {
      injectDebugSettingsActivity2(debugSettingsActivity);
    }

    @Override
    public void injectDynamicActivity(DynamicActivity dynamicActivity) {
      injectDynamicActivity2(dynamicActivity);
    }

    @Override
    public void injectImageGalleryActivity(ImageGalleryActivity imageGalleryActivity) {
      injectImageGalleryActivity2(imageGalleryActivity);
    }

    @Override
    public void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity2(splashScreenActivity);
    }

    @Override
    public void injectSpreadActivity(SpreadActivity spreadActivity) {
      injectSpreadActivity2(spreadActivity);
    }

    @Override
    public void injectPodcastOverviewActivity(PodcastOverviewActivity podcastOverviewActivity) {
      injectPodcastOverviewActivity2(podcastOverviewActivity);
    }

    @Override
    public void injectAudioQueueActivity(AudioQueueActivity audioQueueActivity) {
      injectAudioQueueActivity2(audioQueueActivity);
    }

    @Override
    public void injectBaseKtActivity(BaseKtActivity baseKtActivity) {
      injectBaseKtActivity2(baseKtActivity);
    }

    @Override
    public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity2(onboardingActivity);
    }

    @Override
    public void injectOnboardingUrl(OnboardingUrl onboardingUrl) {
      injectOnboardingUrl2(onboardingUrl);
    }

    @Override
    public void injectArticlesActivity(ArticlesActivity articlesActivity) {
      injectArticlesActivity2(articlesActivity);
    }

    @Override
    public void injectLoginBuyActivity(LoginBuyActivity loginBuyActivity) {
      injectLoginBuyActivity2(loginBuyActivity);
    }

    @Override
    public void injectPagesOverviewActivity(PagesOverviewActivity pagesOverviewActivity) {
      injectPagesOverviewActivity2(pagesOverviewActivity);
    }

    @Override
    public void injectSectionsOverviewActivity(SectionsOverviewActivity sectionsOverviewActivity) {
      injectSectionsOverviewActivity2(sectionsOverviewActivity);
    }

    @Override
    public void injectUniverseActivity(UniverseActivity universeActivity) {
      injectUniverseActivity2(universeActivity);
    }

    @Override
    public void injectWebActivity(WebActivity webActivity) {
      injectWebActivity2(webActivity);
    }

    /**
     * Pairs a freshly built set of view-model keys with a new ViewModelCBuilder; each call builds
     * both again, and FragmentCImpl delegates here, so fragments use the same keys as their
     * activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists the same ten class-name keys as ViewModelCImpl.getHiltViewModelMap(), each with the
     * Boolean from that ViewModel's KeyModule.provide(). A class present here but missing from the
     * provider map would be announced as supported but could not be built, so the two lists must
     * stay in step.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(10).put(AudioPlayerUIViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioPlayerUIViewModel_HiltModules.KeyModule.provide()).put(AudioQueueViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioQueueViewModel_HiltModules.KeyModule.provide()).put(AudioUniverseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioUniverseViewModel_HiltModules.KeyModule.provide()).put(Consent3SharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Consent3SharedViewModel_HiltModules.KeyModule.provide()).put(ConsentSharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ConsentSharedViewModel_HiltModules.KeyModule.provide()).put(DynamicActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DynamicActivityViewModel_HiltModules.KeyModule.provide()).put(FloatingAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FloatingAudioPlayerViewModel_HiltModules.KeyModule.provide()).put(PodcastOverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PodcastOverviewViewModel_HiltModules.KeyModule.provide()).put(StandardLoginFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StandardLoginFragmentViewModel_HiltModules.KeyModule.provide()).put(VLModuleContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VLModuleContainerViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on each call, linked to this activity's singleton and retained
     * parents.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each call returns a new builder, so each fragment gets its own FragmentCImpl sharing this
     * activity component as parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder for a view component that has this activity as parent but no
     * fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Shows the pattern most activities follow: nine BaseKtActivity fields, then three
     * BaseActivity fields. AuthenticateManager, UserPreferences and Navigator come from
     * DoubleCheck providers, so both sets of fields get the same objects; openCatalogHelper(),
     * audioRepository() and kioskRepository() build new ones per injection.
     */
    private DebugSettingsActivity injectDebugSettingsActivity2(
        DebugSettingsActivity instance) {
      // openCatalogHelper() constructs a new helper on each call, although the five dependencies
      // it receives are shared singletons.
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      // kioskRepository() builds two objects per call: a KioskRepository and the TeaserRepository
      // it is given.
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Starts with the same twelve fields as the other BaseActivity-style activities, then sets one
     * field of DynamicActivity itself.
     */
    private DynamicActivity injectDynamicActivity2(DynamicActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      // A second audioRepository() call, so this field and the BaseKtActivity field hold two
      // distinct AudioRepository objects, each backed by its own TeaserRepository.
      DynamicActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      return instance;
    }

    private ImageGalleryActivity injectImageGalleryActivity2(ImageGalleryActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Twelve inherited-style fields come first, then three SplashScreenActivity fields of its own.
     */
    private SplashScreenActivity injectSplashScreenActivity2(SplashScreenActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      // Again a separate AudioRepository from the one set above, whereas the AppPrefs and
      // AppResources passed next are the very same instances the BaseKtActivity fields received.
      SplashScreenActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      SplashScreenActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      SplashScreenActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private SpreadActivity injectSpreadActivity2(SpreadActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Stops after the nine BaseKtActivity fields; no BaseActivity_MembersInjector call is made,
     * unlike DebugSettingsActivity or WebActivity.
     */
    private PodcastOverviewActivity injectPodcastOverviewActivity2(
        PodcastOverviewActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    /**
     * Like PodcastOverviewActivity, only the nine BaseKtActivity fields are set.
     */
    private AudioQueueActivity injectAudioQueueActivity2(AudioQueueActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    /**
     * Used when a BaseKtActivity itself is injected; it sets the same nine fields the subclasses
     * receive.
     */
    private BaseKtActivity injectBaseKtActivity2(BaseKtActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    /**
     * Sets just two fields and skips the BaseKtActivity injector entirely, so no repository or
     * helper is built for this activity.
     */
    private OnboardingActivity injectOnboardingActivity2(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      OnboardingActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * Gets the nine BaseKtActivity fields and nothing from BaseActivity.
     */
    private OnboardingUrl injectOnboardingUrl2(OnboardingUrl instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    private ArticlesActivity injectArticlesActivity2(ArticlesActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Twelve shared fields plus one LoginBuyActivity field.
     */
    private LoginBuyActivity injectLoginBuyActivity2(LoginBuyActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      // The third AuthenticateManager field on this activity; all three hold the same instance
      // from authenticateManagerProvider.
      LoginBuyActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      return instance;
    }

    private PagesOverviewActivity injectPagesOverviewActivity2(PagesOverviewActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    private SectionsOverviewActivity injectSectionsOverviewActivity2(
        SectionsOverviewActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Nine BaseKtActivity fields, then three UniverseActivity fields; no BaseActivity fields.
     */
    private UniverseActivity injectUniverseActivity2(UniverseActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      // The TabBarItemFactory is DoubleCheck-scoped, so this activity, MenuTabBarFragment and the
      // application all share one factory.
      UniverseActivity_MembersInjector.injectTabbarItemFactory(instance, singletonCImpl.provideTabbarFactoryProvider.get());
      // A second kioskRepository() call, so this field and the BaseKtActivity field refer to two
      // separate KioskRepository objects.
      UniverseActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      UniverseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    private WebActivity injectWebActivity2(WebActivity instance) {
      BaseKtActivity_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      BaseKtActivity_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BaseKtActivity_MembersInjector.injectAppPrefs(instance, singletonCImpl.provideAppPrefProvider.get());
      BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      BaseKtActivity_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      BaseKtActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseKtActivity_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BaseKtActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      BaseKtActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      BaseActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      BaseActivity_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }
  }

  /**
   * Serves one fragment: inject methods fill fragment fields from singleton bindings, view-model
   * requests go to the parent activity, and it creates builders for views inside the fragment. It
   * declares no bindings of its own.
   */
  private static final class FragmentCImpl extends ApplicationGenericWrapper_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Set by a field initializer before the constructor body, so
     * viewWithFragmentComponentBuilder() can pass this component as the fragment parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
      injectBookmarksFragment2(bookmarksFragment);
    }

    @Override
    public void injectDemoFragment(DemoFragment demoFragment) {
      injectDemoFragment2(demoFragment);
    }

    @Override
    public void injectLiveFeedContentFragment(LiveFeedContentFragment liveFeedContentFragment) {
      injectLiveFeedContentFragment2(liveFeedContentFragment);
    }

    @Override
    public void injectLiveFeedFragment(LiveFeedFragment liveFeedFragment) {
      injectLiveFeedFragment2(liveFeedFragment);
    }

    @Override
    public void injectMyDownloadsFragment(MyDownloadsFragment myDownloadsFragment) {
      injectMyDownloadsFragment2(myDownloadsFragment);
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
      injectBaseFragment2(baseFragment);
    }

    @Override
    public void injectAudioPlayerUIBottomSheet(
        AudioPlayerUIBottomSheet audioPlayerUIBottomSheet) {
      injectAudioPlayerUIBottomSheet2(audioPlayerUIBottomSheet);
    }

    @Override
    public void injectStandardLoginFragment(StandardLoginFragment standardLoginFragment) {
      injectStandardLoginFragment2(standardLoginFragment);
    }

    @Override
    public void injectBuyFragment(BuyFragment buyFragment) {
      injectBuyFragment2(buyFragment);
    }

    @Override
    public void injectSubscriptionFragment(SubscriptionFragment subscriptionFragment) {
      injectSubscriptionFragment2(subscriptionFragment);
    }

    @Override
    public void injectVoucherFragment(VoucherFragment voucherFragment) {
      injectVoucherFragment2(voucherFragment);
    }

    @Override
    public void injectBaseModuleContainer(BaseModuleContainer baseModuleContainer) {
      injectBaseModuleContainer2(baseModuleContainer);
    }

    @Override
    public void injectMenuTabBarFragment(MenuTabBarFragment menuTabBarFragment) {
      injectMenuTabBarFragment2(menuTabBarFragment);
    }

    @Override
    public void injectModulesPagesContainer(ModulesPagesContainer modulesPagesContainer) {
      injectModulesPagesContainer2(modulesPagesContainer);
    }

    @Override
    public void injectPodcastTabBarFragment(PodcastTabBarFragment podcastTabBarFragment) {
      injectPodcastTabBarFragment2(podcastTabBarFragment);
    }

    @Override
    public void injectSettingsTabBarFragment(SettingsTabBarFragment settingsTabBarFragment) {
      injectSettingsTabBarFragment2(settingsTabBarFragment);
    }

    @Override
    public void injectZGODrawerFragment(ZGODrawerFragment zGODrawerFragment) {
      injectZGODrawerFragment2(zGODrawerFragment);
    }

    @Override
    public void injectWebViewModuleContainer(WebViewModuleContainer webViewModuleContainer) {
      injectWebViewModuleContainer2(webViewModuleContainer);
    }

    @Override
    public void injectAudioUniverseFragment(AudioUniverseFragment audioUniverseFragment) {
      injectAudioUniverseFragment2(audioUniverseFragment);
    }

    @Override
    public void injectPodcastOverviewFragment(PodcastOverviewFragment podcastOverviewFragment) {
      injectPodcastOverviewFragment2(podcastOverviewFragment);
    }

    @Override
    public void injectAudioQueueFragment(AudioQueueFragment audioQueueFragment) {
      injectAudioQueueFragment2(audioQueueFragment);
    }

    /**
     * These four inject methods have empty bodies, so the fragment passed in is left untouched.
     */
    @Override
    public void injectHelpTabBarFragment(HelpTabBarFragment helpTabBarFragment) {
    }

    @Override
    public void injectInfoTabBarFragment(InfoTabBarFragment infoTabBarFragment) {
    }

    @Override
    public void injectYoutubeTabBarFragment(YoutubeTabBarFragment youtubeTabBarFragment) {
    }

    @Override
    public void injectVersionPreferenceFragment(VersionPreferenceFragment versionPreferenceFragment) {
    }

    /**
     * Forwards to the activity component, so a fragment resolves view models with the same keys
     * and the same kind of builder as its host activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder whose component sees singleton, retained, activity and this
     * fragment component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets only the Navigator, the DoubleCheck-scoped instance shared with the activities.
     */
    private BookmarksFragment injectBookmarksFragment2(BookmarksFragment instance) {
      BookmarksFragment_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    /**
     * Both values are built fresh for this fragment: a new OpenCatalogHelper and a new
     * KioskRepository with its own TeaserRepository.
     */
    private DemoFragment injectDemoFragment2(DemoFragment instance) {
      DemoFragment_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      DemoFragment_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      return instance;
    }

    private LiveFeedContentFragment injectLiveFeedContentFragment2(
        LiveFeedContentFragment instance) {
      // The BaseFragment field is set before the fragment's own fields, the same order the other
      // BaseFragment-style fragments below use.
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      LiveFeedContentFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      LiveFeedContentFragment_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      return instance;
    }

    private LiveFeedFragment injectLiveFeedFragment2(LiveFeedFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * Sets no BaseFragment AppResources field, unlike most fragments here, and gets its own
     * OpenCatalogHelper and KioskRepository.
     */
    private MyDownloadsFragment injectMyDownloadsFragment2(MyDownloadsFragment instance) {
      MyDownloadsFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      MyDownloadsFragment_MembersInjector.injectDatabaseHelper(instance, singletonCImpl.provideDatabaseHelperProvider.get());
      MyDownloadsFragment_MembersInjector.injectOpenCatalogHelper(instance, singletonCImpl.openCatalogHelper());
      MyDownloadsFragment_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      return instance;
    }

    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * All four values come from DoubleCheck providers, so the bottom sheet shares its helper, DAO
     * helper, resources and audio preferences with the rest of the app.
     */
    private AudioPlayerUIBottomSheet injectAudioPlayerUIBottomSheet2(
        AudioPlayerUIBottomSheet instance) {
      AudioPlayerUIBottomSheet_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      AudioPlayerUIBottomSheet_MembersInjector.injectPodcastDaoHelper(instance, singletonCImpl.podcastDaoHelperProvider.get());
      AudioPlayerUIBottomSheet_MembersInjector.injectResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      AudioPlayerUIBottomSheet_MembersInjector.injectAudioPreferences(instance, singletonCImpl.provideAudioPreferencesProvider.get());
      return instance;
    }

    private StandardLoginFragment injectStandardLoginFragment2(StandardLoginFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      StandardLoginFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      // ExposeExternalBuy is DoubleCheck-scoped, so this fragment and BuyFragment receive the same
      // instance.
      StandardLoginFragment_MembersInjector.injectExposeExternalBuy(instance, singletonCImpl.exposeExternalBuyProvider.get());
      return instance;
    }

    private BuyFragment injectBuyFragment2(BuyFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      BuyFragment_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      BuyFragment_MembersInjector.injectExposeExternalBuy(instance, singletonCImpl.exposeExternalBuyProvider.get());
      return instance;
    }

    private SubscriptionFragment injectSubscriptionFragment2(SubscriptionFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      SubscriptionFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      SubscriptionFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    private VoucherFragment injectVoucherFragment2(VoucherFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      VoucherFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      VoucherFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    private BaseModuleContainer injectBaseModuleContainer2(BaseModuleContainer instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * Sets no BaseFragment field; the three values it gets are shared singletons.
     */
    private MenuTabBarFragment injectMenuTabBarFragment2(MenuTabBarFragment instance) {
      MenuTabBarFragment_MembersInjector.injectTabbarItemFactory(instance, singletonCImpl.provideTabbarFactoryProvider.get());
      MenuTabBarFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      MenuTabBarFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      return instance;
    }

    private ModulesPagesContainer injectModulesPagesContainer2(ModulesPagesContainer instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private PodcastTabBarFragment injectPodcastTabBarFragment2(PodcastTabBarFragment instance) {
      PodcastTabBarFragment_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      PodcastTabBarFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * Gets the shared AuthenticateManager and a new KioskRepository.
     */
    private SettingsTabBarFragment injectSettingsTabBarFragment2(SettingsTabBarFragment instance) {
      SettingsTabBarFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      SettingsTabBarFragment_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      return instance;
    }

    private ZGODrawerFragment injectZGODrawerFragment2(ZGODrawerFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      ZGODrawerFragment_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      return instance;
    }

    private WebViewModuleContainer injectWebViewModuleContainer2(WebViewModuleContainer instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private AudioUniverseFragment injectAudioUniverseFragment2(AudioUniverseFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private PodcastOverviewFragment injectPodcastOverviewFragment2(PodcastOverviewFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private AudioQueueFragment injectAudioQueueFragment2(AudioQueueFragment instance) {
      BaseFragment_MembersInjector.injectAppResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      // A new AudioRepository for each injected fragment, while the AudioPlayerHelper next is the
      // shared one.
      AudioQueueFragment_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      AudioQueueFragment_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      return instance;
    }
  }

  /**
   * Declares no providers or inject methods; it keeps references to the singleton, retained and
   * activity components supplied by ViewCBuilder.
   */
  private static final class ViewCImpl extends ApplicationGenericWrapper_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Fills service fields using only the singleton component, since services have no activity
   * parent. Each inject method sets the service's fields and returns it.
   */
  private static final class ServiceCImpl extends ApplicationGenericWrapper_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectAudioDownloadQueueService(AudioDownloadQueueService audioDownloadQueueService) {
      injectAudioDownloadQueueService2(audioDownloadQueueService);
    }

    @Override
    public void injectAudioDownloadService(AudioDownloadService audioDownloadService) {
      injectAudioDownloadService2(audioDownloadService);
    }

    @Override
    public void injectAudioStreamingService(AudioStreamingService audioStreamingService) {
      injectAudioStreamingService2(audioStreamingService);
    }

    @Override
    public void injectDownloadJobService(DownloadJobService downloadJobService) {
      injectDownloadJobService2(downloadJobService);
    }

    @Override
    public void injectDownloadService(DownloadService downloadService) {
      injectDownloadService2(downloadService);
    }

    /**
     * The DownloadManager and database set here are the same instances used by
     * AudioDownloadService, AudioDownloadTracker and PodcastDaoHelper, because all come from
     * DoubleCheck providers.
     */
    private AudioDownloadQueueService injectAudioDownloadQueueService2(
        AudioDownloadQueueService instance) {
      AudioDownloadQueueService_MembersInjector.injectAudioDownloadManager(instance, singletonCImpl.provideAudioDownloadManagerProvider.get());
      AudioDownloadQueueService_MembersInjector.injectVelrotorDatabase(instance, singletonCImpl.provideRoomDatabaseProvider.get());
      AudioDownloadQueueService_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      return instance;
    }

    /**
     * Reuses the shared DownloadManager and AudioPlayerHelper but gets its own new
     * AudioRepository.
     */
    private AudioDownloadService injectAudioDownloadService2(AudioDownloadService instance) {
      AudioDownloadService_MembersInjector.injectAudioDownloadManager(instance, singletonCImpl.provideAudioDownloadManagerProvider.get());
      AudioDownloadService_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      AudioDownloadService_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      return instance;
    }

    /**
     * The helper and Navigator are shared singletons; the AudioRepository is new per injection.
     */
    private AudioStreamingService injectAudioStreamingService2(AudioStreamingService instance) {
      AudioStreamingService_MembersInjector.injectAudioPlayerHelper(instance, singletonCImpl.audioPlayerHelperProvider.get());
      AudioStreamingService_MembersInjector.injectNavigator(instance, singletonCImpl.provideNavigatorProvider.get());
      AudioStreamingService_MembersInjector.injectAudioRepository(instance, singletonCImpl.audioRepository());
      return instance;
    }

    /**
     * Gets a new KioskRepository, plus the shared AuthenticateManager and AppResources.
     */
    private DownloadJobService injectDownloadJobService2(DownloadJobService instance) {
      DownloadJobService_MembersInjector.injectKioskRepository(instance, singletonCImpl.kioskRepository());
      DownloadJobService_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      DownloadJobService_MembersInjector.injectResources(instance, singletonCImpl.provideAppResourcesProvider.get());
      return instance;
    }

    private DownloadService injectDownloadService2(DownloadService instance) {
      DownloadService_MembersInjector.injectAuthenticateManager(instance, singletonCImpl.authenticateManagerProvider.get());
      return instance;
    }
  }

  /**
   * Application-wide component: holds every provider field, builds objects through its
   * SwitchingProvider, and creates the retained-activity and service builders. Objects meant to be
   * shared are cached by DoubleCheck in these fields; repositories and helpers exposed as private
   * methods are rebuilt on every call. Child components reach all dependencies through their
   * reference to this class.
   */
  private static final class SingletonCImpl extends ApplicationGenericWrapper_HiltComponents.SingletonC {
    /**
     * The seven module fields are read by SwitchingProvider cases, which pass them to the module
     * factory methods; they never change after construction.
     */
    private final ApplicationContextModule applicationContextModule;

    private final CoreAudioModule coreAudioModule;

    private final CoreModule coreModule;

    private final CoreNetworkModule coreNetworkModule;

    private final VlTabBarFactoryProvider vlTabBarFactoryProvider;

    private final VLModuleFactoryProvider vLModuleFactoryProvider;

    private final PodcastHiltModule podcastHiltModule;

    /**
     * A field initializer that is already set when the constructor calls the initialize methods,
     * which hand it to every SwitchingProvider.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is one of three kinds: DoubleCheck-wrapped (built once, then
     * shared), SingleCheck-wrapped (cached without locking) or a bare SwitchingProvider that
     * builds a new object on each get().
     */
    private Provider<VolatileResources> provideVolatileResourcesProvider;

    private Provider<AppResources> provideAppResourcesProvider;

    private Provider<DatabaseProvider> provideAudioDatabaseProvider;

    private Provider<Cache> provideAudioCacheProvider;

    private Provider<AppPrefs> provideAppPrefProvider;

    /**
     * Two OkHttpClient bindings live side by side: this general client and
     * getAudioHttpClientProvider, which case 19 derives from this one together with
     * UserPreferences.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Moshi.Builder> provideMoshiBuilderProvider;

    /**
     * One Retrofit.Builder instance is shared: ContentApi, AuthenticateApi and CacheApi each start
     * from the same builder object.
     */
    private Provider<Retrofit.Builder> provideRetrofitBaseProvider;

    private Provider<ContentApi> provideContentApiProvider;

    private Provider<DatabaseHelper> provideDatabaseHelperProvider;

    private Provider<AuthenticateApi> provideAuthenticateApiProvider;

    private Provider<Navigator> provideNavigatorProvider;

    private Provider<UserPreferences> provideUserPreferencesProvider;

    private Provider<AuthenticateManager> authenticateManagerProvider;

    private Provider<ContextHolder> provideContextHolderProvider;

    private Provider<OkHttpClient> getAudioHttpClientProvider;

    private Provider<DefaultDataSource.Factory> provideDefaultDataSourceFactoryProvider;

    private Provider<DownloadManager> provideAudioDownloadManagerProvider;

    private Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

    private Provider<PodcastDaoHelper> podcastDaoHelperProvider;

    private Provider<VelrotorDatabase> provideRoomDatabaseProvider;

    private Provider<AudioPreferences> provideAudioPreferencesProvider;

    private Provider<Storage> provideStorageProvider;

    private Provider<CacheApi> provideCacheApiProvider;

    /**
     * The two worker assisted factories use SingleCheck: the factory object is cached, but each
     * create() call still builds a new worker.
     */
    private Provider<AudioFileCleanupWorker_AssistedFactory> audioFileCleanupWorker_AssistedFactoryProvider;

    private Provider<AutoDownloadScheduleWorker_AssistedFactory> autoDownloadScheduleWorker_AssistedFactoryProvider;

    private Provider<TabBarItemFactory> provideTabbarFactoryProvider;

    /**
     * The sixteen tab bar item providers are bare, so every get() made through the
     * TabBarItemFactory yields a new item.
     */
    private Provider<KioskTabBarItem> kioskTabBarItemProvider;

    private Provider<MyDownloadsTabbarItem> myDownloadsTabbarItemProvider;

    private Provider<LiveFeedTabBarItem> liveFeedTabBarItemProvider;

    private Provider<WebViewTabbarItem> webViewTabbarItemProvider;

    private Provider<SettingsTabbarItem> settingsTabbarItemProvider;

    private Provider<LoginBuyTabbarItem> loginBuyTabbarItemProvider;

    private Provider<InfoTabbarItem> infoTabbarItemProvider;

    private Provider<HelpTabbarItem> helpTabbarItemProvider;

    private Provider<PodcastTabbarItem> podcastTabbarItemProvider;

    private Provider<GDPRTabbarItem> gDPRTabbarItemProvider;

    private Provider<BookmarksTabbarItem> bookmarksTabbarItemProvider;

    private Provider<YoutubeTabbarItem> youtubeTabbarItemProvider;

    private Provider<AppSwitchTabbarItem> appSwitchTabbarItemProvider;

    private Provider<DemoTabbarItem> demoTabbarItemProvider;

    private Provider<DebugTabbarItem> debugTabbarItemProvider;

    private Provider<SupportEmailTabbarItem> supportEmailTabbarItemProvider;

    private Provider<VLModuleFactory> provideVLModuleFactoryProvider;

    /**
     * The news-module providers are bare; the VLModuleFactory receives them as providers and gets
     * a new module instance on every get().
     */
    private Provider<NewestIssueModule> newestIssueModuleProvider;

    private Provider<SectionModule> sectionModuleProvider;

    private Provider<PublicationModule> publicationModuleProvider;

    private Provider<YoutubeModule> youtubeModuleProvider;

    private Provider<ArchiveModule> archiveModuleProvider;

    private Provider<LiveFeedModule> liveFeedModuleProvider;

    private Provider<ArticleTeaserModule> articleTeaserModuleProvider;

    private Provider<AudioPlayerHelper> audioPlayerHelperProvider;

    private Provider<AudioPlayerManager> audioPlayerManagerProvider;

    private Provider<SearchModule> searchModuleProvider;

    private Provider<ArchiveTeaserModule> archiveTeaserModuleProvider;

    private Provider<SpacerModule> spacerModuleProvider;

    private Provider<DFPModule> dFPModuleProvider;

    /**
     * DoubleCheck-scoped, so every PodcastModule built by case 56 shares one click handler.
     */
    private Provider<PodcastModule.PodcastModuleClicks> providePodcastModuleClicksInterfaceProvider;

    private Provider<PodcastModule> podcastModuleProvider;

    private Provider<WebviewModule> webviewModuleProvider;

    private Provider<MobileEditionModule> mobileEditionModuleProvider;

    private Provider<AppSwitchModule> appSwitchModuleProvider;

    private Provider<DemoModule> demoModuleProvider;

    private Provider<ZGOCustomNavigationGuideModule> zGOCustomNavigationGuideModuleProvider;

    private Provider<WeekliModule> weekliModuleProvider;

    /**
     * Like the other module providers these are bare, and the application receives the providers
     * themselves, so each get() builds a new module.
     */
    private Provider<CSYoutubeModule> cSYoutubeModuleProvider;

    private Provider<CSDFPModule> cSDFPModuleProvider;

    private Provider<CSOELiveFeedArticleTeaserModule> cSOELiveFeedArticleTeaserModuleProvider;

    private Provider<CSModuleNewestIssue> cSModuleNewestIssueProvider;

    private Provider<ExposeExternalBuy> exposeExternalBuyProvider;

    /**
     * Stores the modules first, because provider cases read them through singletonCImpl, then runs
     * the three initialize methods in order; no provider field is read before all three finish.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CoreAudioModule coreAudioModuleParam, CoreModule coreModuleParam,
        CoreNetworkModule coreNetworkModuleParam, PodcastHiltModule podcastHiltModuleParam,
        VLModuleFactoryProvider vLModuleFactoryProviderParam,
        VlTabBarFactoryProvider vlTabBarFactoryProviderParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.coreAudioModule = coreAudioModuleParam;
      this.coreModule = coreModuleParam;
      this.coreNetworkModule = coreNetworkModuleParam;
      this.vlTabBarFactoryProvider = vlTabBarFactoryProviderParam;
      this.vLModuleFactoryProvider = vLModuleFactoryProviderParam;
      this.podcastHiltModule = podcastHiltModuleParam;
      // The provider setup is split across three methods; since a SwitchingProvider reads the
      // other fields only inside get(), the assignment order within them need not follow the
      // dependency order.
      initialize(applicationContextModuleParam, coreAudioModuleParam, coreModuleParam, coreNetworkModuleParam, podcastHiltModuleParam, vLModuleFactoryProviderParam, vlTabBarFactoryProviderParam);
      initialize2(applicationContextModuleParam, coreAudioModuleParam, coreModuleParam, coreNetworkModuleParam, podcastHiltModuleParam, vLModuleFactoryProviderParam, vlTabBarFactoryProviderParam);
      initialize3(applicationContextModuleParam, coreAudioModuleParam, coreModuleParam, coreNetworkModuleParam, podcastHiltModuleParam, vLModuleFactoryProviderParam, vlTabBarFactoryProviderParam);


    }

    /**
     * Builds a new TeaserRepository on each call from the shared ContentApi, AppResources and
     * DatabaseHelper.
     */
    private TeaserRepository teaserRepository() {
      return new TeaserRepository(provideContentApiProvider.get(), provideAppResourcesProvider.get(), provideDatabaseHelperProvider.get());
    }

    /**
     * Each call builds a KioskRepository and, through teaserRepository(), a second object, so two
     * calls give two independent repositories.
     */
    private KioskRepository kioskRepository() {
      return new KioskRepository(provideContentApiProvider.get(), provideDatabaseHelperProvider.get(), teaserRepository(), provideAppResourcesProvider.get());
    }

    /**
     * Each call builds a new AudioRepository with its own new TeaserRepository; the other five
     * arguments are shared singletons.
     */
    private AudioRepository audioRepository() {
      return new AudioRepository(provideDatabaseHelperProvider.get(), podcastDaoHelperProvider.get(), provideAppResourcesProvider.get(), teaserRepository(), provideCacheApiProvider.get(), provideAudioPreferencesProvider.get());
    }

    /**
     * Maps each worker's fully qualified class name, written as a string, to its assisted-factory
     * provider. Renaming or moving a worker class needs this string changed too, or its name no
     * longer finds an entry; two identical keys would make ImmutableMap.of throw
     * IllegalArgumentException.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.velrotor.reader.base.audio.AudioFileCleanupWorker", ((javax.inject.Provider) audioFileCleanupWorker_AssistedFactoryProvider), "com.velrotor.reader.base.network.AutoDownloadScheduleWorker", ((javax.inject.Provider) autoDownloadScheduleWorker_AssistedFactoryProvider));
    }

    /**
     * Builds a new HiltWorkerFactory around the worker map on each call; in this class only
     * application injection calls it.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Each call makes a new OpenCatalogHelper; its five dependencies are shared singletons.
     */
    private OpenCatalogHelper openCatalogHelper() {
      return new OpenCatalogHelper(provideAppResourcesProvider.get(), provideNavigatorProvider.get(), provideAppPrefProvider.get(), provideContentApiProvider.get(), authenticateManagerProvider.get());
    }

    /**
     * New per call; only case 53 asks for it, when an ArchiveTeaserModule is built.
     */
    private ArchiveTeaserRepository archiveTeaserRepository() {
      return new ArchiveTeaserRepository(provideContentApiProvider.get());
    }

    /**
     * Sets UserPreferences after construction, so the field is not yet set while
     * NewestIssueModule's constructor runs.
     */
    private NewestIssueModule injectNewestIssueModule(NewestIssueModule instance) {
      NewestIssueModule_MembersInjector.injectUserPrefs(instance, provideUserPreferencesProvider.get());
      return instance;
    }

    private PublicationModule injectPublicationModule(PublicationModule instance) {
      PublicationModule_MembersInjector.injectAppResources(instance, provideAppResourcesProvider.get());
      return instance;
    }

    /**
     * Adds the shared AuthenticateManager after construction; case 48 calls it on the freshly
     * created LiveFeedModule.
     */
    private LiveFeedModule injectLiveFeedModule(LiveFeedModule instance) {
      LiveFeedModule_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
      return instance;
    }

    /**
     * Case 56 calls this after the factory has built the module, so AudioPlayerManager is set only
     * once the constructor has finished.
     */
    private PodcastModule injectPodcastModule(PodcastModule instance) {
      PodcastModule_MembersInjector.injectAudioPlayerManager(instance, audioPlayerManagerProvider.get());
      return instance;
    }

    private CSOELiveFeedArticleTeaserModule injectCSOELiveFeedArticleTeaserModule(
        CSOELiveFeedArticleTeaserModule instance) {
      CSOELiveFeedArticleTeaserModule_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
      return instance;
    }

    /**
     * Called from create() in case 69 on a worker that is already constructed; it sets a new
     * KioskRepository and the shared AuthenticateManager before the worker is returned.
     */
    private AutoDownloadScheduleWorker injectAutoDownloadScheduleWorker(
        AutoDownloadScheduleWorker instance) {
      AutoDownloadScheduleWorker_MembersInjector.injectKioskRepository(instance, kioskRepository());
      AutoDownloadScheduleWorker_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
      return instance;
    }

    /**
     * Reuses NewestIssueModule's injector, so CSModuleNewestIssue gets its UserPreferences the
     * same way as NewestIssueModule in case 43.
     */
    private CSModuleNewestIssue injectCSModuleNewestIssue(CSModuleNewestIssue instance) {
      NewestIssueModule_MembersInjector.injectUserPrefs(instance, provideUserPreferencesProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CoreAudioModule coreAudioModuleParam, final CoreModule coreModuleParam,
        final CoreNetworkModule coreNetworkModuleParam,
        final PodcastHiltModule podcastHiltModuleParam,
        final VLModuleFactoryProvider vLModuleFactoryProviderParam,
        final VlTabBarFactoryProvider vlTabBarFactoryProviderParam) {
      // Ids need not follow field order; provideAppResourcesProvider uses id 2, so its first get()
      // runs case 2, which in turn reads provideVolatileResourcesProvider (id 0).
      this.provideVolatileResourcesProvider = DoubleCheck.provider(new SwitchingProvider<VolatileResources>(singletonCImpl, 0));
      this.provideAppResourcesProvider = DoubleCheck.provider(new SwitchingProvider<AppResources>(singletonCImpl, 2));
      this.provideAudioDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseProvider>(singletonCImpl, 3));
      // Id 1 is assigned after id 3, which is harmless: case 1 reads provideAudioDatabaseProvider
      // only when get() runs, after every initialize method has completed.
      this.provideAudioCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(singletonCImpl, 1));
      this.provideAppPrefProvider = DoubleCheck.provider(new SwitchingProvider<AppPrefs>(singletonCImpl, 4));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 7));
      this.provideMoshiBuilderProvider = DoubleCheck.provider(new SwitchingProvider<Moshi.Builder>(singletonCImpl, 8));
      this.provideRetrofitBaseProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit.Builder>(singletonCImpl, 6));
      this.provideContentApiProvider = DoubleCheck.provider(new SwitchingProvider<ContentApi>(singletonCImpl, 5));
      this.provideDatabaseHelperProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseHelper>(singletonCImpl, 9));
      this.provideAuthenticateApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticateApi>(singletonCImpl, 11));
      this.provideNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<Navigator>(singletonCImpl, 12));
      this.provideUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferences>(singletonCImpl, 13));
      // AuthenticateManager uses id 10 even though its field comes after ids 11 to 13, which it
      // depends on; the lazy lookups make this ordering irrelevant.
      this.authenticateManagerProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticateManager>(singletonCImpl, 10));
      this.provideContextHolderProvider = DoubleCheck.provider(new SwitchingProvider<ContextHolder>(singletonCImpl, 14));
      this.getAudioHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 19));
      this.provideDefaultDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultDataSource.Factory>(singletonCImpl, 18));
      this.provideAudioDownloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<DownloadManager>(singletonCImpl, 17));
      this.audioDownloadTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AudioDownloadTracker>(singletonCImpl, 16));
      this.provideRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<VelrotorDatabase>(singletonCImpl, 21));
      this.provideAudioPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<AudioPreferences>(singletonCImpl, 22));
      this.provideStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 23));
      this.podcastDaoHelperProvider = DoubleCheck.provider(new SwitchingProvider<PodcastDaoHelper>(singletonCImpl, 20));
      this.provideCacheApiProvider = DoubleCheck.provider(new SwitchingProvider<CacheApi>(singletonCImpl, 24));
      // SingleCheck caches without the lock DoubleCheck uses, so concurrent first calls could each
      // build a factory; each factory only constructs workers.
      this.audioFileCleanupWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AudioFileCleanupWorker_AssistedFactory>(singletonCImpl, 15));
      this.autoDownloadScheduleWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<AutoDownloadScheduleWorker_AssistedFactory>(singletonCImpl, 69));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final CoreAudioModule coreAudioModuleParam, final CoreModule coreModuleParam,
        final CoreNetworkModule coreNetworkModuleParam,
        final PodcastHiltModule podcastHiltModuleParam,
        final VLModuleFactoryProvider vLModuleFactoryProviderParam,
        final VlTabBarFactoryProvider vlTabBarFactoryProviderParam) {
      // These sixteen item providers must be assigned before TabBarItemFactory is first built,
      // since case 25 passes them in; assigning them here in initialize2 meets that.
      this.kioskTabBarItemProvider = new SwitchingProvider<KioskTabBarItem>(singletonCImpl, 26);
      this.myDownloadsTabbarItemProvider = new SwitchingProvider<MyDownloadsTabbarItem>(singletonCImpl, 27);
      this.liveFeedTabBarItemProvider = new SwitchingProvider<LiveFeedTabBarItem>(singletonCImpl, 28);
      this.webViewTabbarItemProvider = new SwitchingProvider<WebViewTabbarItem>(singletonCImpl, 29);
      this.settingsTabbarItemProvider = new SwitchingProvider<SettingsTabbarItem>(singletonCImpl, 30);
      this.loginBuyTabbarItemProvider = new SwitchingProvider<LoginBuyTabbarItem>(singletonCImpl, 31);
      this.infoTabbarItemProvider = new SwitchingProvider<InfoTabbarItem>(singletonCImpl, 32);
      this.helpTabbarItemProvider = new SwitchingProvider<HelpTabbarItem>(singletonCImpl, 33);
      this.podcastTabbarItemProvider = new SwitchingProvider<PodcastTabbarItem>(singletonCImpl, 34);
      this.gDPRTabbarItemProvider = new SwitchingProvider<GDPRTabbarItem>(singletonCImpl, 35);
      this.bookmarksTabbarItemProvider = new SwitchingProvider<BookmarksTabbarItem>(singletonCImpl, 36);
      this.youtubeTabbarItemProvider = new SwitchingProvider<YoutubeTabbarItem>(singletonCImpl, 37);
      this.appSwitchTabbarItemProvider = new SwitchingProvider<AppSwitchTabbarItem>(singletonCImpl, 38);
      this.demoTabbarItemProvider = new SwitchingProvider<DemoTabbarItem>(singletonCImpl, 39);
      this.debugTabbarItemProvider = new SwitchingProvider<DebugTabbarItem>(singletonCImpl, 40);
      this.supportEmailTabbarItemProvider = new SwitchingProvider<SupportEmailTabbarItem>(singletonCImpl, 41);
      // The factory itself is scoped with DoubleCheck, while the item providers it holds stay
      // bare, so items are created anew each time the factory asks.
      this.provideTabbarFactoryProvider = DoubleCheck.provider(new SwitchingProvider<TabBarItemFactory>(singletonCImpl, 25));
      this.newestIssueModuleProvider = new SwitchingProvider<NewestIssueModule>(singletonCImpl, 43);
      this.sectionModuleProvider = new SwitchingProvider<SectionModule>(singletonCImpl, 44);
      this.publicationModuleProvider = new SwitchingProvider<PublicationModule>(singletonCImpl, 45);
      this.youtubeModuleProvider = new SwitchingProvider<YoutubeModule>(singletonCImpl, 46);
      this.archiveModuleProvider = new SwitchingProvider<ArchiveModule>(singletonCImpl, 47);
      this.liveFeedModuleProvider = new SwitchingProvider<LiveFeedModule>(singletonCImpl, 48);
      // Helper (id 51) and manager (id 50) are both scoped; case 50 reads the helper, so the first
      // AudioPlayerManager build also creates the shared AudioPlayerHelper if it does not exist
      // yet.
      this.audioPlayerHelperProvider = DoubleCheck.provider(new SwitchingProvider<AudioPlayerHelper>(singletonCImpl, 51));
      this.audioPlayerManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudioPlayerManager>(singletonCImpl, 50));
      this.articleTeaserModuleProvider = new SwitchingProvider<ArticleTeaserModule>(singletonCImpl, 49);
      this.searchModuleProvider = new SwitchingProvider<SearchModule>(singletonCImpl, 52);
      this.archiveTeaserModuleProvider = new SwitchingProvider<ArchiveTeaserModule>(singletonCImpl, 53);
      this.spacerModuleProvider = new SwitchingProvider<SpacerModule>(singletonCImpl, 54);
      this.dFPModuleProvider = new SwitchingProvider<DFPModule>(singletonCImpl, 55);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam,
        final CoreAudioModule coreAudioModuleParam, final CoreModule coreModuleParam,
        final CoreNetworkModule coreNetworkModuleParam,
        final PodcastHiltModule podcastHiltModuleParam,
        final VLModuleFactoryProvider vLModuleFactoryProviderParam,
        final VlTabBarFactoryProvider vlTabBarFactoryProviderParam) {
      // Scoped click handler with id 57, assigned before the bare PodcastModule provider (id 56)
      // that reads it in its get().
      this.providePodcastModuleClicksInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<PodcastModule.PodcastModuleClicks>(singletonCImpl, 57));
      this.podcastModuleProvider = new SwitchingProvider<PodcastModule>(singletonCImpl, 56);
      this.webviewModuleProvider = new SwitchingProvider<WebviewModule>(singletonCImpl, 58);
      this.mobileEditionModuleProvider = new SwitchingProvider<MobileEditionModule>(singletonCImpl, 59);
      this.appSwitchModuleProvider = new SwitchingProvider<AppSwitchModule>(singletonCImpl, 60);
      this.demoModuleProvider = new SwitchingProvider<DemoModule>(singletonCImpl, 61);
      this.zGOCustomNavigationGuideModuleProvider = new SwitchingProvider<ZGOCustomNavigationGuideModule>(singletonCImpl, 62);
      // VLModuleFactory (id 42) is scoped; it is built once and keeps the eighteen bare module
      // providers from initialize2 and initialize3.
      this.provideVLModuleFactoryProvider = DoubleCheck.provider(new SwitchingProvider<VLModuleFactory>(singletonCImpl, 42));
      this.weekliModuleProvider = new SwitchingProvider<WeekliModule>(singletonCImpl, 63);
      this.cSYoutubeModuleProvider = new SwitchingProvider<CSYoutubeModule>(singletonCImpl, 64);
      this.cSDFPModuleProvider = new SwitchingProvider<CSDFPModule>(singletonCImpl, 65);
      this.cSOELiveFeedArticleTeaserModuleProvider = new SwitchingProvider<CSOELiveFeedArticleTeaserModule>(singletonCImpl, 66);
      this.cSModuleNewestIssueProvider = new SwitchingProvider<CSModuleNewestIssue>(singletonCImpl, 67);
      // Scoped with DoubleCheck, so StandardLoginFragment and BuyFragment get the same
      // ExposeExternalBuy.
      this.exposeExternalBuyProvider = DoubleCheck.provider(new SwitchingProvider<ExposeExternalBuy>(singletonCImpl, 68));
    }

    /**
     * Entry point for the Application object; the work happens in
     * injectApplicationGenericWrapper2.
     */
    @Override
    public void injectApplicationGenericWrapper(ApplicationGenericWrapper applicationGenericWrapper) {
      injectApplicationGenericWrapper2(applicationGenericWrapper);
    }

    /**
     * Empty body: the receiver passed in receives no fields from this graph.
     */
    @Override
    public void injectAutoDownloadReceiver(AutoDownloadReceiver autoDownloadReceiver) {
    }

    @Override
    public void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver2(bootCompletedReceiver);
    }

    /**
     * An empty set means no module contributes a value for this Hilt flag, so Hilt's default
     * behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder, and therefore a new ActivityRetainedCImpl once built, all
     * sharing this singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new builder; each service gets its own ServiceCImpl with this singleton
     * as its only parent.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Exposes the scoped VolatileResources directly; the first call creates it through case 0
     * using the Application from the context module.
     */
    @Override
    public VolatileResources volatileResources() {
      return provideVolatileResourcesProvider.get();
    }

    /**
     * The first call builds the Cache together with its ContextHolder and DatabaseProvider (cases
     * 1, 14 and 3); later calls return the same instance.
     */
    @Override
    public Cache cache() {
      return provideAudioCacheProvider.get();
    }

    @Override
    public AppPrefs appPrefs() {
      return provideAppPrefProvider.get();
    }

    /**
     * The receiver gets a new KioskRepository and the shared AuthenticateManager.
     */
    private BootCompletedReceiver injectBootCompletedReceiver2(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectKioskRepository(instance, kioskRepository());
      BootCompletedReceiver_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
      return instance;
    }

    /**
     * Fills the Application's fields: shared singletons, a newly built worker factory, and five
     * module providers rather than module instances.
     */
    private ApplicationGenericWrapper injectApplicationGenericWrapper2(
        ApplicationGenericWrapper instance) {
      Application_MembersInjector.injectNonStaticContextHolder(instance, provideContextHolderProvider.get());
      // The ForegroundBackgroundListener is constructed right here instead of coming from a
      // provider, so each call to this method creates a new one.
      Application_MembersInjector.injectDaggerForegroundBackground(instance, new ForegroundBackgroundListener());
      Application_MembersInjector.injectAppResources(instance, provideAppResourcesProvider.get());
      // Builds the HiltWorkerFactory from the two-entry worker map; AudioFileCleanupWorker and
      // AutoDownloadScheduleWorker are the only worker names it can resolve.
      Application_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      Application_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
      ApplicationGenericWrapper_MembersInjector.injectTabBarItemFactory(instance, provideTabbarFactoryProvider.get());
      ApplicationGenericWrapper_MembersInjector.injectVlModuleFactory(instance, provideVLModuleFactoryProvider.get());
      // Passes the provider, not a module: every get() the application makes on it constructs a
      // new WeekliModule, and the four CS providers below behave the same way.
      ApplicationGenericWrapper_MembersInjector.injectWeekliModule(instance, weekliModuleProvider);
      ApplicationGenericWrapper_MembersInjector.injectCsYoutubeModule(instance, cSYoutubeModuleProvider);
      ApplicationGenericWrapper_MembersInjector.injectCsDFPModule(instance, cSDFPModuleProvider);
      ApplicationGenericWrapper_MembersInjector.injectCsOELiveFeedArticleTeaserModule(instance, cSOELiveFeedArticleTeaserModuleProvider);
      ApplicationGenericWrapper_MembersInjector.injectCsModuleNewestIssue(instance, cSModuleNewestIssueProvider);
      return instance;
    }

    /**
     * Backs every singleton-level provider: the id picks the case, and dependencies are read from
     * singletonCImpl only when get() runs, which is why the initialize methods could assign fields
     * in any order.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Ranges over 0 to 69; each value is assigned to exactly one field in the initialize
       * methods.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The (T) casts are unchecked, so a field paired with the wrong id does not fail here; the
        // ClassCastException appears where the caller uses the result as its declared type.
        switch (id) {
          case 0: // com.velrotor.reader.base.utils.VolatileResources 
          // Both VolatileResources and AppResources (case 2) take the Application from the context
          // module, which is why the Builder insists on that module.
          return (T) CoreModule_ProvideVolatileResourcesFactory.provideVolatileResources(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 1: // androidx.media3.datasource.cache.Cache 
          // Pulls the ContextHolder (case 14) and DatabaseProvider (case 3), so the first Cache
          // request builds both if they are missing.
          return (T) CoreAudioModule_ProvideAudioCacheFactory.provideAudioCache(singletonCImpl.coreAudioModule, singletonCImpl.provideContextHolderProvider.get(), singletonCImpl.provideAudioDatabaseProvider.get());

          case 2: // com.velrotor.reader.base.AppResources 
          return (T) CoreModule_ProvideAppResourcesFactory.provideAppResources(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideVolatileResourcesProvider.get());

          case 3: // androidx.media3.database.DatabaseProvider 
          return (T) CoreAudioModule_ProvideAudioDatabaseProviderFactory.provideAudioDatabaseProvider(singletonCImpl.coreAudioModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 4: // com.velrotor.reader.base.preferences.AppPrefs 
          return (T) CoreModule_ProvideAppPrefFactory.provideAppPref(singletonCImpl.coreModule);

          case 5: // com.velrotor.reader.base.network.api.ContentApi 
          // A first ContentApi request builds, in order: the Retrofit.Builder (case 6), which
          // needs the OkHttpClient (7), AppResources (2, itself needing VolatileResources 0), the
          // Moshi.Builder (8) and AppPrefs (4); then AppResources again, now served from cache.
          return (T) CoreNetworkModule_ProvideContentApiFactory.provideContentApi(singletonCImpl.coreNetworkModule, singletonCImpl.provideRetrofitBaseProvider.get(), singletonCImpl.provideAppResourcesProvider.get());

          case 6: // retrofit2.Retrofit.Builder 
          // The result is cached, so ContentApi (case 5), AuthenticateApi (case 11) and CacheApi
          // (case 24) all begin from this same builder object.
          return (T) CoreNetworkModule_ProvideRetrofitBaseFactory.provideRetrofitBase(singletonCImpl.coreNetworkModule, singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideMoshiBuilderProvider.get(), singletonCImpl.provideAppPrefProvider.get());

          case 7: // okhttp3.OkHttpClient 
          return (T) CoreNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.coreNetworkModule);

          case 8: // com.squareup.moshi.Moshi.Builder 
          return (T) CoreModule_ProvideMoshiBuilderFactory.provideMoshiBuilder(singletonCImpl.coreModule);

          case 9: // com.velrotor.reader.base.database.DatabaseHelper 
          return (T) CoreModule_ProvideDatabaseHelperFactory.provideDatabaseHelper(singletonCImpl.coreModule);

          case 10: // com.velrotor.reader.base.authenticate.AuthenticateManager 
          // The manager's KioskRepository is created once, when the scoped manager is first built,
          // and kept for the component's life.
          return (T) new AuthenticateManager(singletonCImpl.provideAuthenticateApiProvider.get(), singletonCImpl.kioskRepository(), singletonCImpl.provideNavigatorProvider.get(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideAppResourcesProvider.get());

          case 11: // com.velrotor.reader.base.authenticate.AuthenticateApi 
          return (T) CoreNetworkModule_ProvideAuthenticateApiFactory.provideAuthenticateApi(singletonCImpl.coreNetworkModule, singletonCImpl.provideRetrofitBaseProvider.get(), singletonCImpl.provideAppResourcesProvider.get());

          case 12: // com.velrotor.reader.base.navigator.Navigator 
          return (T) CoreModule_ProvideNavigatorFactory.provideNavigator(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 13: // com.velrotor.reader.base.preferences.UserPreferences 
          return (T) CoreModule_ProvideUserPreferencesFactory.provideUserPreferences(singletonCImpl.coreModule);

          case 14: // com.velrotor.reader.base.ContextHolder 
          return (T) CoreModule_ProvideContextHolderFactory.provideContextHolder(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 15: // com.velrotor.reader.base.audio.AudioFileCleanupWorker_AssistedFactory 
          // The anonymous factory is what SingleCheck caches; each create() call builds a new
          // AudioFileCleanupWorker with the context and parameters passed in, the shared tracker
          // and a new AudioRepository.
          return (T) new AudioFileCleanupWorker_AssistedFactory() {
            @Override
            public AudioFileCleanupWorker create(Context appContext, WorkerParameters workerParams) {
              return new AudioFileCleanupWorker(appContext, workerParams, singletonCImpl.audioDownloadTrackerProvider.get(), singletonCImpl.audioRepository());
            }
          };

          case 16: // com.velrotor.reader.base.audio.download.AudioDownloadTracker 
          // The tracker wraps the shared DownloadManager, so building it first builds cases 17, 3,
          // 1, 18 and 19 if none exist yet.
          return (T) new AudioDownloadTracker(singletonCImpl.provideAudioDownloadManagerProvider.get());

          case 17: // androidx.media3.exoplayer.offline.DownloadManager 
          // Shares the same DatabaseProvider and Cache as case 1, since both come from scoped
          // providers.
          return (T) CoreAudioModule_ProvideAudioDownloadManagerFactory.provideAudioDownloadManager(singletonCImpl.coreAudioModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAudioDatabaseProvider.get(), singletonCImpl.provideAudioCacheProvider.get(), singletonCImpl.provideDefaultDataSourceFactoryProvider.get());

          case 18: // androidx.media3.datasource.DefaultDataSource.Factory 
          return (T) CoreAudioModule_ProvideDefaultDataSourceFactoryFactory.provideDefaultDataSourceFactory(singletonCImpl.coreAudioModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getAudioHttpClientProvider.get());

          case 19: // okhttp3.OkHttpClient 
          // Derived from the general OkHttpClient (case 7) plus UserPreferences, and kept separate
          // from it under its own field.
          return (T) CoreAudioModule_GetAudioHttpClientFactory.getAudioHttpClient(singletonCImpl.coreAudioModule, singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 20: // com.velrotor.reader.base.database.dao.PodcastDaoHelper 
          // Reads four scoped providers, so the DAO helper, AudioPlayerManager and
          // AudioDownloadQueueService all work on the same Room database instance.
          return (T) new PodcastDaoHelper(singletonCImpl.provideRoomDatabaseProvider.get(), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.provideStorageProvider.get(), singletonCImpl.provideAudioCacheProvider.get());

          case 21: // com.velrotor.reader.base.database.VelrotorDatabase 
          return (T) CoreModule_ProvideRoomDatabaseFactory.provideRoomDatabase(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 22: // com.velrotor.reader.base.preferences.AudioPreferences 
          return (T) CoreModule_ProvideAudioPreferencesFactory.provideAudioPreferences(singletonCImpl.coreModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 23: // com.velrotor.reader.base.utils.storage.Storage 
          return (T) CoreModule_ProvideStorageFactory.provideStorage(singletonCImpl.coreModule);

          case 24: // com.velrotor.reader.base.network.api.CacheApi 
          return (T) CoreNetworkModule_ProvideCacheApiFactory.provideCacheApi(singletonCImpl.coreNetworkModule, singletonCImpl.provideRetrofitBaseProvider.get(), singletonCImpl.provideAppResourcesProvider.get());

          case 25: // com.velrotor.reader.base.modules.factory.TabBarItemFactory 
          // Receives the sixteen bare item providers themselves, so the factory decides when items
          // are built and gets a new one on each get().
          return (T) VlTabBarFactoryProvider_ProvideTabbarFactoryFactory.provideTabbarFactory(singletonCImpl.vlTabBarFactoryProvider, singletonCImpl.kioskTabBarItemProvider, singletonCImpl.myDownloadsTabbarItemProvider, singletonCImpl.liveFeedTabBarItemProvider, singletonCImpl.webViewTabbarItemProvider, singletonCImpl.settingsTabbarItemProvider, singletonCImpl.loginBuyTabbarItemProvider, singletonCImpl.infoTabbarItemProvider, singletonCImpl.helpTabbarItemProvider, singletonCImpl.podcastTabbarItemProvider, singletonCImpl.gDPRTabbarItemProvider, singletonCImpl.bookmarksTabbarItemProvider, singletonCImpl.youtubeTabbarItemProvider, singletonCImpl.appSwitchTabbarItemProvider, singletonCImpl.demoTabbarItemProvider, singletonCImpl.debugTabbarItemProvider, singletonCImpl.supportEmailTabbarItemProvider);

          case 26: // dk.velrotor.news_modules.tabbar.KioskTabBarItem 
          // The sixteen tab bar items in cases 26 to 41 take no constructor arguments.
          return (T) new KioskTabBarItem();

          case 27: // dk.velrotor.news_modules.tabbar.MyDownloadsTabbarItem 
          return (T) new MyDownloadsTabbarItem();

          case 28: // dk.velrotor.news_modules.LiveFeedTabBarItem 
          return (T) new LiveFeedTabBarItem();

          case 29: // dk.velrotor.news_modules.tabbar.WebViewTabbarItem 
          return (T) new WebViewTabbarItem();

          case 30: // dk.velrotor.news_modules.tabbar.SettingsTabbarItem 
          return (T) new SettingsTabbarItem();

          case 31: // dk.velrotor.news_modules.tabbar.LoginBuyTabbarItem 
          return (T) new LoginBuyTabbarItem();

          case 32: // dk.velrotor.news_modules.tabbar.InfoTabbarItem 
          return (T) new InfoTabbarItem();

          case 33: // dk.velrotor.news_modules.tabbar.HelpTabbarItem 
          return (T) new HelpTabbarItem();

          case 34: // dk.velrotor.news_modules.tabbar.PodcastTabbarItem 
          return (T) new PodcastTabbarItem();

          case 35: // dk.velrotor.news_modules.tabbar.GDPRTabbarItem 
          return (T) new GDPRTabbarItem();

          case 36: // dk.velrotor.news_modules.tabbar.BookmarksTabbarItem 
          return (T) new BookmarksTabbarItem();

          case 37: // dk.velrotor.news_modules.tabbar.YoutubeTabbarItem 
          return (T) new YoutubeTabbarItem();

          case 38: // dk.velrotor.news_modules.tabbar.AppSwitchTabbarItem 
          return (T) new AppSwitchTabbarItem();

          case 39: // dk.velrotor.news_modules.tabbar.DemoTabbarItem 
          return (T) new DemoTabbarItem();

          case 40: // dk.velrotor.news_modules.tabbar.DebugTabbarItem 
          return (T) new DebugTabbarItem();

          case 41: // dk.velrotor.news_modules.tabbar.SupportEmailTabbarItem 
          return (T) new SupportEmailTabbarItem();

          case 42: // com.velrotor.reader.base.modules.factory.VLModuleFactory 
          // Receives eighteen bare module providers; modules are built only when the factory calls
          // get() on them.
          return (T) VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory.provideVLModuleFactoryProvider(singletonCImpl.vLModuleFactoryProvider, singletonCImpl.newestIssueModuleProvider, singletonCImpl.sectionModuleProvider, singletonCImpl.publicationModuleProvider, singletonCImpl.youtubeModuleProvider, singletonCImpl.archiveModuleProvider, singletonCImpl.liveFeedModuleProvider, singletonCImpl.articleTeaserModuleProvider, singletonCImpl.searchModuleProvider, singletonCImpl.archiveTeaserModuleProvider, singletonCImpl.spacerModuleProvider, singletonCImpl.dFPModuleProvider, singletonCImpl.podcastModuleProvider, singletonCImpl.webviewModuleProvider, singletonCImpl.mobileEditionModuleProvider, singletonCImpl.appSwitchModuleProvider, singletonCImpl.demoModuleProvider, singletonCImpl.zGOCustomNavigationGuideModuleProvider);

          case 43: // dk.velrotor.newest_issue.NewestIssueModule 
          // Built by the factory with a new KioskRepository, a new OpenCatalogHelper and the
          // shared DatabaseHelper, then given UserPreferences by injectNewestIssueModule.
          return (T) singletonCImpl.injectNewestIssueModule(NewestIssueModule_Factory.newInstance(singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper(), singletonCImpl.provideDatabaseHelperProvider.get()));

          case 44: // dk.velrotor.section.SectionModule 
          return (T) new SectionModule(singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper());

          case 45: // dk.velrotor.publication.PublicationModule 
          return (T) singletonCImpl.injectPublicationModule(PublicationModule_Factory.newInstance(singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper()));

          case 46: // dk.velrotor.youtube.kiosk.YoutubeModule 
          return (T) new YoutubeModule();

          case 47: // dk.velrotor.archive.ArchiveModule 
          return (T) new ArchiveModule(singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper());

          case 48: // dk.velrotor.live_feed.LiveFeedModule 
          // The factory receives the Navigator; the AuthenticateManager is set afterwards by
          // injectLiveFeedModule.
          return (T) singletonCImpl.injectLiveFeedModule(LiveFeedModule_Factory.newInstance(singletonCImpl.provideNavigatorProvider.get()));

          case 49: // dk.velrotor.article_teaser.ArticleTeaserModule 
          // Builds three separate TeaserRepository objects per module: one passed directly, one
          // inside kioskRepository() and one inside audioRepository().
          return (T) new ArticleTeaserModule(singletonCImpl.audioPlayerManagerProvider.get(), singletonCImpl.teaserRepository(), singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper(), singletonCImpl.audioRepository());

          case 50: // com.velrotor.reader.base.audio.utils.AudioPlayerManager 
          // Seven dependencies; only kioskRepository() is unscoped here, so the scoped manager
          // keeps the one KioskRepository made when it was first built.
          return (T) new AudioPlayerManager(singletonCImpl.authenticateManagerProvider.get(), singletonCImpl.audioPlayerHelperProvider.get(), singletonCImpl.kioskRepository(), singletonCImpl.provideRoomDatabaseProvider.get(), singletonCImpl.podcastDaoHelperProvider.get(), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.audioDownloadTrackerProvider.get());

          case 51: // com.velrotor.reader.base.audio.AudioPlayerHelper 
          // Takes the Application through the context module along with the shared Cache,
          // preferences, tracker and database, plus a new AudioRepository.
          return (T) new AudioPlayerHelper(singletonCImpl.provideAudioCacheProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.audioRepository(), singletonCImpl.audioDownloadTrackerProvider.get(), singletonCImpl.provideRoomDatabaseProvider.get());

          case 52: // dk.velrotor.search.SearchModule 
          return (T) new SearchModule(singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideContentApiProvider.get(), singletonCImpl.openCatalogHelper());

          case 53: // dk.velrotor.archive_teaser.ArchiveTeaserModule 
          return (T) new ArchiveTeaserModule(singletonCImpl.archiveTeaserRepository(), singletonCImpl.openCatalogHelper());

          case 54: // dk.velrotor.spacer.SpacerModule 
          return (T) new SpacerModule();

          case 55: // dk.velrotor.dfp.DFPModule 
          // Uses provideContext rather than provideApplication, as CSDFPModule does in case 65.
          return (T) new DFPModule(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 56: // com.velrotor.reader.audio.universe.module.PodcastModule 
          // Constructed by the factory with five values, then given the AudioPlayerManager by
          // injectPodcastModule; the click handler is the shared scoped one from case 57.
          return (T) singletonCImpl.injectPodcastModule(PodcastModule_Factory.newInstance(singletonCImpl.audioRepository(), singletonCImpl.provideAudioPreferencesProvider.get(), singletonCImpl.provideAppResourcesProvider.get(), singletonCImpl.provideNavigatorProvider.get(), singletonCImpl.providePodcastModuleClicksInterfaceProvider.get()));

          case 57: // com.velrotor.reader.audio.universe.module.PodcastModule.PodcastModuleClicks 
          return (T) PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory.providePodcastModuleClicksInterface(singletonCImpl.podcastHiltModule);

          case 58: // dk.velrotor.webview.WebviewModule 
          return (T) new WebviewModule();

          case 59: // dk.velrotor.mobile_edition.MobileEditionModule 
          return (T) new MobileEditionModule(singletonCImpl.openCatalogHelper(), singletonCImpl.kioskRepository(), singletonCImpl.teaserRepository());

          case 60: // dk.velrotor.app_switch.AppSwitchModule 
          return (T) new AppSwitchModule();

          case 61: // dk.velrotor.demo.DemoModule 
          return (T) new DemoModule(singletonCImpl.openCatalogHelper(), singletonCImpl.kioskRepository());

          case 62: // dk.velrotor.zgo_custom_navigation_guide.ZGOCustomNavigationGuideModule 
          return (T) new ZGOCustomNavigationGuideModule();

          case 63: // com.velrotor.reader.weekli.weekli_module.WeekliModule 
          return (T) new WeekliModule();

          case 64: // de.soltadex.zgo.application.modules.CSYoutubeModule 
          return (T) new CSYoutubeModule();

          case 65: // de.soltadex.zgo.application.modules.CSDFPModule 
          return (T) new CSDFPModule(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 66: // de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule 
          // The factory takes no arguments; the AuthenticateManager is the only dependency and is
          // set afterwards.
          return (T) singletonCImpl.injectCSOELiveFeedArticleTeaserModule(CSOELiveFeedArticleTeaserModule_Factory.newInstance());

          case 67: // de.soltadex.zgo.application.modules.CSModuleNewestIssue 
          // Built exactly like NewestIssueModule in case 43: new KioskRepository and
          // OpenCatalogHelper, the shared DatabaseHelper, then UserPreferences by injection.
          return (T) singletonCImpl.injectCSModuleNewestIssue(CSModuleNewestIssue_Factory.newInstance(singletonCImpl.kioskRepository(), singletonCImpl.openCatalogHelper(), singletonCImpl.provideDatabaseHelperProvider.get()));

          case 68: // com.velrotor.reader.ui.ExposeExternalBuy 
          return (T) new ExposeExternalBuy(singletonCImpl.kioskRepository(), singletonCImpl.provideAppResourcesProvider.get());

          case 69: // com.velrotor.reader.base.network.AutoDownloadScheduleWorker_AssistedFactory 
          return (T) new AutoDownloadScheduleWorker_AssistedFactory() {
            @Override
            public AutoDownloadScheduleWorker create(Context appContext, WorkerParameters workerParams) {
              // The worker is constructed with only the context and parameters; its
              // KioskRepository and AuthenticateManager are set by
              // injectAutoDownloadScheduleWorker before the worker is returned.
              return singletonCImpl.injectAutoDownloadScheduleWorker(new AutoDownloadScheduleWorker(appContext, workerParams));
            }
          };

          // Any id outside 0 to 69 throws AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component kept for an activity's retained state: it provides the ActivityRetainedLifecycle and
   * creates activity builders; view-model builders are also linked to it.
   */
  private static final class ActivityRetainedCImpl extends ApplicationGenericWrapper_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Scoped with DoubleCheck, so every request on this component returns the same lifecycle
     * object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Runs in the constructor, so getActivityRetainedLifecycle() never sees a null provider.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only valid id for this component's SwitchingProvider.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder, and so each activity gets its own ActivityCImpl under
      // this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Takes no module or dependency; DoubleCheck above makes sure it runs at most once per
          // retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
