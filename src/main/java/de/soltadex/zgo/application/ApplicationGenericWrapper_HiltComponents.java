/*
 * Declares the dependency-injection component tree for the application. SingletonC is the root,
 * and each nested ...C class is a Dagger subcomponent for one Android lifetime: service, retained
 * activity, activity, view model, view, fragment, and view inside a fragment. The tree is wired
 * through the small builder modules. A parent lists a child's builder module among its modules,
 * which registers the child as its subcomponent and binds the child's Builder to the matching Hilt
 * builder interface, so Hilt's component managers can create the child from the parent. Each
 * component extends the injector interfaces of the classes it fills in, plus entry-point
 * interfaces that let code reach its bindings without field injection.
 */
package de.soltadex.zgo.application;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.velrotor.reader.DebugSettingsActivity_GeneratedInjector;
import com.velrotor.reader.DynamicActivityViewModel_HiltModules;
import com.velrotor.reader.DynamicActivity_GeneratedInjector;
import com.velrotor.reader.ImageGalleryActivity_GeneratedInjector;
import com.velrotor.reader.SplashScreenActivity_GeneratedInjector;
import com.velrotor.reader.SpreadActivity_GeneratedInjector;
import com.velrotor.reader.audio.universe.AudioUniverseFragment_GeneratedInjector;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel_HiltModules;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity_GeneratedInjector;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewFragment_GeneratedInjector;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_HiltModules;
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity_GeneratedInjector;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment_GeneratedInjector;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_HiltModules;
import com.velrotor.reader.base.BaseFragment_GeneratedInjector;
import com.velrotor.reader.base.BaseKtActivity_GeneratedInjector;
import com.velrotor.reader.base.audio.AudioFileCleanupWorker_HiltModule;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_HiltModules;
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService_GeneratedInjector;
import com.velrotor.reader.base.audio.download.AudioDownloadService_GeneratedInjector;
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet_GeneratedInjector;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_HiltModules;
import com.velrotor.reader.base.audio.utils.AudioStreamingService_GeneratedInjector;
import com.velrotor.reader.base.di.CoreAudioModule;
import com.velrotor.reader.base.di.CoreEntryPoint;
import com.velrotor.reader.base.di.CoreModule;
import com.velrotor.reader.base.di.CoreNetworkModule;
import com.velrotor.reader.base.modules.VLModuleContainerViewModel_HiltModules;
import com.velrotor.reader.base.network.AutoDownloadReceiver_GeneratedInjector;
import com.velrotor.reader.base.network.AutoDownloadScheduleWorker_HiltModule;
import com.velrotor.reader.base.network.DownloadJobService_GeneratedInjector;
import com.velrotor.reader.base.network.DownloadService_GeneratedInjector;
import com.velrotor.reader.login.StandardLoginFragmentViewModel_HiltModules;
import com.velrotor.reader.login.StandardLoginFragment_GeneratedInjector;
import com.velrotor.reader.onboarding.local.OnboardingActivity_GeneratedInjector;
import com.velrotor.reader.onboarding.url.OnboardingUrl_GeneratedInjector;
import com.velrotor.reader.receivers.BootCompletedReceiver_GeneratedInjector;
import com.velrotor.reader.ui.ArticlesActivity_GeneratedInjector;
import com.velrotor.reader.ui.BuyFragment_GeneratedInjector;
import com.velrotor.reader.ui.LoginBuyActivity_GeneratedInjector;
import com.velrotor.reader.ui.PagesOverviewActivity_GeneratedInjector;
import com.velrotor.reader.ui.SectionsOverviewActivity_GeneratedInjector;
import com.velrotor.reader.ui.SubscriptionFragment_GeneratedInjector;
import com.velrotor.reader.ui.VoucherFragment_GeneratedInjector;
import com.velrotor.reader.ui.WebActivity_GeneratedInjector;
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel_HiltModules;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import dk.velrotor.bookmarks.BookmarksFragment_GeneratedInjector;
import dk.velrotor.demo.DemoFragment_GeneratedInjector;
import dk.velrotor.live_feed.tabbaritem.LiveFeedContentFragment_GeneratedInjector;
import dk.velrotor.live_feed.tabbaritem.LiveFeedFragment_GeneratedInjector;
import dk.velrotor.my_downloads.MyDownloadsFragment_GeneratedInjector;
import dk.velrotor.news_modules.BaseModuleContainer_GeneratedInjector;
import dk.velrotor.news_modules.MenuTabBarFragment_GeneratedInjector;
import dk.velrotor.news_modules.ModulesPagesContainer_GeneratedInjector;
import dk.velrotor.news_modules.UniverseActivity_GeneratedInjector;
import dk.velrotor.news_modules.di.PodcastHiltModule;
import dk.velrotor.news_modules.di.VLModuleFactoryProvider;
import dk.velrotor.news_modules.di.VlTabBarFactoryProvider;
import dk.velrotor.news_modules.ui.HelpTabBarFragment_GeneratedInjector;
import dk.velrotor.news_modules.ui.InfoTabBarFragment_GeneratedInjector;
import dk.velrotor.news_modules.ui.PodcastTabBarFragment_GeneratedInjector;
import dk.velrotor.news_modules.ui.VersionPreferenceFragment_GeneratedInjector;
import dk.velrotor.news_modules.ui.settings.SettingsTabBarFragment_GeneratedInjector;
import dk.velrotor.news_modules.zgo_custom.navdrawer.ZGODrawerFragment_GeneratedInjector;
import dk.velrotor.webview.WebViewModuleContainer_GeneratedInjector;
import dk.velrotor.youtube.tabbar.YoutubeTabBarFragment_GeneratedInjector;

import javax.inject.Singleton;

public final class ApplicationGenericWrapper_HiltComponents {
  /**
   * Private, so this holder of nested modules and components is never instantiated; everything
   * inside is static.
   */
  private ApplicationGenericWrapper_HiltComponents() {
  }

  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * Requests for the generic ServiceComponentBuilder are answered with ServiceC's own builder,
     * which is what the builder entry point on SingletonC hands to ServiceComponentManager for
     * each service.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Registers ActivityRetainedC as a child of SingletonC, the only component that lists this
   * module.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC exposes this builder through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
     * which is how a retained component is created for an activity.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed by ActivityRetainedC, so ActivityC sits under the retained component and activities can
   * use bindings that outlive a configuration change.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain the concrete ActivityC builder via the entry point that
     * ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also listed by ActivityRetainedC, making ViewModelC a sibling of ActivityC rather than its
   * child, so view models cannot reach activity-scoped bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    /**
     * Lets the view-model factory ask for a generic ViewModelComponentBuilder and get ViewModelC's
     * builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed by ActivityC, so views attached to an activity get a ViewC that sees activity bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    /**
     * Served to ViewComponentManager through the ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed by ActivityC; each fragment's component is therefore a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    /**
     * Served to FragmentComponentManager through the FragmentComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed by FragmentC only, so ViewWithFragmentC exists under a fragment, never directly under
   * an activity.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Served through ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AudioFileCleanupWorker_HiltModule.class,
          AutoDownloadScheduleWorker_HiltModule.class,
          CoreAudioModule.class,
          CoreModule.class,
          CoreNetworkModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          PodcastHiltModule.class,
          VLModuleFactoryProvider.class,
          VlTabBarFactoryProvider.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CoreEntryPoint,
      AutoDownloadReceiver_GeneratedInjector,
      BootCompletedReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      ApplicationGenericWrapper_GeneratedInjector {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements AudioDownloadQueueService_GeneratedInjector,
      AudioDownloadService_GeneratedInjector,
      AudioStreamingService_GeneratedInjector,
      DownloadJobService_GeneratedInjector,
      DownloadService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Empty on purpose: every method comes from ServiceComponentBuilder, which takes the Service
     * instance before build().
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Bindings kept for an activity across configuration changes, and parent of both ActivityC and
   * ViewModelC. Each view model's KeyModule here registers that view model's key so the factory
   * can tell it builds that class. The same view model's BindsModule in ViewModelC supplies the
   * instance, so adding or removing a view model must touch both lists in step.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AudioPlayerUIViewModel_HiltModules.KeyModule.class,
          AudioQueueViewModel_HiltModules.KeyModule.class,
          AudioUniverseViewModel_HiltModules.KeyModule.class,
          Consent3SharedViewModel_HiltModules.KeyModule.class,
          ConsentSharedViewModel_HiltModules.KeyModule.class,
          DynamicActivityViewModel_HiltModules.KeyModule.class,
          FloatingAudioPlayerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          PodcastOverviewViewModel_HiltModules.KeyModule.class,
          StandardLoginFragmentViewModel_HiltModules.KeyModule.class,
          VLModuleContainerViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Its methods all come from ActivityRetainedComponentBuilder; the builder is obtained from
    // SingletonC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements DebugSettingsActivity_GeneratedInjector,
      DynamicActivity_GeneratedInjector,
      ImageGalleryActivity_GeneratedInjector,
      SplashScreenActivity_GeneratedInjector,
      SpreadActivity_GeneratedInjector,
      PodcastOverviewActivity_GeneratedInjector,
      AudioQueueActivity_GeneratedInjector,
      BaseKtActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      OnboardingUrl_GeneratedInjector,
      ArticlesActivity_GeneratedInjector,
      LoginBuyActivity_GeneratedInjector,
      PagesOverviewActivity_GeneratedInjector,
      SectionsOverviewActivity_GeneratedInjector,
      WebActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      UniverseActivity_GeneratedInjector {
    // Inherits ActivityComponentBuilder, which takes the Activity before build().
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AudioPlayerUIViewModel_HiltModules.BindsModule.class,
          AudioQueueViewModel_HiltModules.BindsModule.class,
          AudioUniverseViewModel_HiltModules.BindsModule.class,
          Consent3SharedViewModel_HiltModules.BindsModule.class,
          ConsentSharedViewModel_HiltModules.BindsModule.class,
          DynamicActivityViewModel_HiltModules.BindsModule.class,
          FloatingAudioPlayerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          PodcastOverviewViewModel_HiltModules.BindsModule.class,
          StandardLoginFragmentViewModel_HiltModules.BindsModule.class,
          VLModuleContainerViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The factory builds a new ViewModelC per view model, so @ViewModelScoped instances are never
    // shared between two view models.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Inherits ViewComponentBuilder, which takes the View before build().
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements AudioUniverseFragment_GeneratedInjector,
      PodcastOverviewFragment_GeneratedInjector,
      AudioQueueFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      AudioPlayerUIBottomSheet_GeneratedInjector,
      StandardLoginFragment_GeneratedInjector,
      BuyFragment_GeneratedInjector,
      SubscriptionFragment_GeneratedInjector,
      VoucherFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      BookmarksFragment_GeneratedInjector,
      DemoFragment_GeneratedInjector,
      LiveFeedContentFragment_GeneratedInjector,
      LiveFeedFragment_GeneratedInjector,
      MyDownloadsFragment_GeneratedInjector,
      BaseModuleContainer_GeneratedInjector,
      MenuTabBarFragment_GeneratedInjector,
      ModulesPagesContainer_GeneratedInjector,
      HelpTabBarFragment_GeneratedInjector,
      InfoTabBarFragment_GeneratedInjector,
      PodcastTabBarFragment_GeneratedInjector,
      VersionPreferenceFragment_GeneratedInjector,
      SettingsTabBarFragment_GeneratedInjector,
      ZGODrawerFragment_GeneratedInjector,
      WebViewModuleContainer_GeneratedInjector,
      YoutubeTabBarFragment_GeneratedInjector {
    /**
     * Inherits FragmentComponentBuilder, which takes the Fragment before build().
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Inherits ViewWithFragmentComponentBuilder, which takes the View before build().
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
