/*
 * Supplies a TabBarItemFactory to the Dagger object graph from a VlTabBarFactoryProvider instance
 * and sixteen tab bar item providers. The constructor or the static create method records the
 * module instance and the providers. On each get call they travel unchanged into the static
 * helper, which invokes the module's provideTabbarFactory method and fails on a null result. Items
 * such as KioskTabBarItem or DebugTabbarItem are therefore only created if and when that module
 * method asks a provider for one. The result is not stored, so repeated get calls repeat the
 * module call.
 */
package dk.velrotor.news_modules.di;

import com.velrotor.reader.base.modules.factory.TabBarItemFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.velrotor.news_modules.LiveFeedTabBarItem;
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

/**
 * A Dagger Factory for TabBarItemFactory that holds inputs only, never a built TabBarItemFactory.
 */
public final class VlTabBarFactoryProvider_ProvideTabbarFactoryFactory implements Factory<TabBarItemFactory> {
  /**
   * Receiver for the provideTabbarFactory instance method; without it the static helper could not
   * reach the module's logic.
   */
  private final VlTabBarFactoryProvider module;

  /**
   * Kept as a provider, like each Provider field that follows, and handed over as is, so building
   * this factory or calling get never creates a tab bar item by itself.
   */
  private final Provider<KioskTabBarItem> kioskTabBarItemProvider;

  private final Provider<MyDownloadsTabbarItem> myDownloadsTabbarItemProvider;

  private final Provider<LiveFeedTabBarItem> liveFeedTabbarItemProvider;

  private final Provider<WebViewTabbarItem> webViewTabbarItemProvider;

  /**
   * Holds a Provider of SettingsTabbarItem despite its name; loginBuyActivityProvider below
   * likewise holds a Provider of LoginBuyTabbarItem.
   */
  private final Provider<SettingsTabbarItem> settingsActivityProvider;

  private final Provider<LoginBuyTabbarItem> loginBuyActivityProvider;

  private final Provider<InfoTabbarItem> infoTabbarItemProvider;

  private final Provider<HelpTabbarItem> helpTabbarItemProvider;

  private final Provider<PodcastTabbarItem> podcastTabbarItemProvider;

  private final Provider<GDPRTabbarItem> gdprTabbarItemProvider;

  private final Provider<BookmarksTabbarItem> bookmarksTabbarItemProvider;

  private final Provider<YoutubeTabbarItem> youtubeTabbarItemProvider;

  private final Provider<AppSwitchTabbarItem> appswitchTabbarItemProvider;

  private final Provider<DemoTabbarItem> demoTabbarItemProvider;

  private final Provider<DebugTabbarItem> debugTabbarItemProvider;

  private final Provider<SupportEmailTabbarItem> supportEmailTabbarItemProvider;

  /**
   * Assigns each argument to its field and does nothing else: no checks and no provider calls, so
   * constructing the factory creates no tab bar items.
   */
  public VlTabBarFactoryProvider_ProvideTabbarFactoryFactory(VlTabBarFactoryProvider module,
      Provider<KioskTabBarItem> kioskTabBarItemProvider,
      Provider<MyDownloadsTabbarItem> myDownloadsTabbarItemProvider,
      Provider<LiveFeedTabBarItem> liveFeedTabbarItemProvider,
      Provider<WebViewTabbarItem> webViewTabbarItemProvider,
      Provider<SettingsTabbarItem> settingsActivityProvider,
      Provider<LoginBuyTabbarItem> loginBuyActivityProvider,
      Provider<InfoTabbarItem> infoTabbarItemProvider,
      Provider<HelpTabbarItem> helpTabbarItemProvider,
      Provider<PodcastTabbarItem> podcastTabbarItemProvider,
      Provider<GDPRTabbarItem> gdprTabbarItemProvider,
      Provider<BookmarksTabbarItem> bookmarksTabbarItemProvider,
      Provider<YoutubeTabbarItem> youtubeTabbarItemProvider,
      Provider<AppSwitchTabbarItem> appswitchTabbarItemProvider,
      Provider<DemoTabbarItem> demoTabbarItemProvider,
      Provider<DebugTabbarItem> debugTabbarItemProvider,
      Provider<SupportEmailTabbarItem> supportEmailTabbarItemProvider) {
    this.module = module;
    this.kioskTabBarItemProvider = kioskTabBarItemProvider;
    this.myDownloadsTabbarItemProvider = myDownloadsTabbarItemProvider;
    this.liveFeedTabbarItemProvider = liveFeedTabbarItemProvider;
    this.webViewTabbarItemProvider = webViewTabbarItemProvider;
    this.settingsActivityProvider = settingsActivityProvider;
    this.loginBuyActivityProvider = loginBuyActivityProvider;
    this.infoTabbarItemProvider = infoTabbarItemProvider;
    this.helpTabbarItemProvider = helpTabbarItemProvider;
    this.podcastTabbarItemProvider = podcastTabbarItemProvider;
    this.gdprTabbarItemProvider = gdprTabbarItemProvider;
    this.bookmarksTabbarItemProvider = bookmarksTabbarItemProvider;
    this.youtubeTabbarItemProvider = youtubeTabbarItemProvider;
    this.appswitchTabbarItemProvider = appswitchTabbarItemProvider;
    this.demoTabbarItemProvider = demoTabbarItemProvider;
    this.debugTabbarItemProvider = debugTabbarItemProvider;
    this.supportEmailTabbarItemProvider = supportEmailTabbarItemProvider;
  }

  /**
   * Called by the graph whenever a TabBarItemFactory is requested; it forwards the module and all
   * sixteen providers in the order the module method declares them.
   */
  @Override
  public TabBarItemFactory get() {
    return provideTabbarFactory(module, kioskTabBarItemProvider, myDownloadsTabbarItemProvider, liveFeedTabbarItemProvider, webViewTabbarItemProvider, settingsActivityProvider, loginBuyActivityProvider, infoTabbarItemProvider, helpTabbarItemProvider, podcastTabbarItemProvider, gdprTabbarItemProvider, bookmarksTabbarItemProvider, youtubeTabbarItemProvider, appswitchTabbarItemProvider, demoTabbarItemProvider, debugTabbarItemProvider, supportEmailTabbarItemProvider);
  }

  /**
   * Static alternative to the constructor with the same parameter order; every call yields a
   * separate factory, though the providers passed in are shared rather than duplicated.
   */
  public static VlTabBarFactoryProvider_ProvideTabbarFactoryFactory create(
      VlTabBarFactoryProvider module, Provider<KioskTabBarItem> kioskTabBarItemProvider,
      Provider<MyDownloadsTabbarItem> myDownloadsTabbarItemProvider,
      Provider<LiveFeedTabBarItem> liveFeedTabbarItemProvider,
      Provider<WebViewTabbarItem> webViewTabbarItemProvider,
      Provider<SettingsTabbarItem> settingsActivityProvider,
      Provider<LoginBuyTabbarItem> loginBuyActivityProvider,
      Provider<InfoTabbarItem> infoTabbarItemProvider,
      Provider<HelpTabbarItem> helpTabbarItemProvider,
      Provider<PodcastTabbarItem> podcastTabbarItemProvider,
      Provider<GDPRTabbarItem> gdprTabbarItemProvider,
      Provider<BookmarksTabbarItem> bookmarksTabbarItemProvider,
      Provider<YoutubeTabbarItem> youtubeTabbarItemProvider,
      Provider<AppSwitchTabbarItem> appswitchTabbarItemProvider,
      Provider<DemoTabbarItem> demoTabbarItemProvider,
      Provider<DebugTabbarItem> debugTabbarItemProvider,
      Provider<SupportEmailTabbarItem> supportEmailTabbarItemProvider) {
    return new VlTabBarFactoryProvider_ProvideTabbarFactoryFactory(module, kioskTabBarItemProvider, myDownloadsTabbarItemProvider, liveFeedTabbarItemProvider, webViewTabbarItemProvider, settingsActivityProvider, loginBuyActivityProvider, infoTabbarItemProvider, helpTabbarItemProvider, podcastTabbarItemProvider, gdprTabbarItemProvider, bookmarksTabbarItemProvider, youtubeTabbarItemProvider, appswitchTabbarItemProvider, demoTabbarItemProvider, debugTabbarItemProvider, supportEmailTabbarItemProvider);
  }

  /**
   * Parameters are typed as javax.inject.Provider while the fields are dagger.internal.Provider;
   * get compiles only because the dagger type can be assigned to the javax type, so callers that
   * hold javax.inject providers can also call this helper directly.
   */
  public static TabBarItemFactory provideTabbarFactory(VlTabBarFactoryProvider module,
      javax.inject.Provider<KioskTabBarItem> kioskTabBarItemProvider,
      javax.inject.Provider<MyDownloadsTabbarItem> myDownloadsTabbarItemProvider,
      javax.inject.Provider<LiveFeedTabBarItem> liveFeedTabbarItemProvider,
      javax.inject.Provider<WebViewTabbarItem> webViewTabbarItemProvider,
      javax.inject.Provider<SettingsTabbarItem> settingsActivityProvider,
      javax.inject.Provider<LoginBuyTabbarItem> loginBuyActivityProvider,
      javax.inject.Provider<InfoTabbarItem> infoTabbarItemProvider,
      javax.inject.Provider<HelpTabbarItem> helpTabbarItemProvider,
      javax.inject.Provider<PodcastTabbarItem> podcastTabbarItemProvider,
      javax.inject.Provider<GDPRTabbarItem> gdprTabbarItemProvider,
      javax.inject.Provider<BookmarksTabbarItem> bookmarksTabbarItemProvider,
      javax.inject.Provider<YoutubeTabbarItem> youtubeTabbarItemProvider,
      javax.inject.Provider<AppSwitchTabbarItem> appswitchTabbarItemProvider,
      javax.inject.Provider<DemoTabbarItem> demoTabbarItemProvider,
      javax.inject.Provider<DebugTabbarItem> debugTabbarItemProvider,
      javax.inject.Provider<SupportEmailTabbarItem> supportEmailTabbarItemProvider) {
    // checkNotNullFromProvides throws when provideTabbarFactory returns null, so get never yields
    // a null TabBarItemFactory; since all sixteen provider types differ, reordering these
    // arguments would be a compile error, not a silent mix-up of tab bar items.
    return Preconditions.checkNotNullFromProvides(module.provideTabbarFactory(kioskTabBarItemProvider, myDownloadsTabbarItemProvider, liveFeedTabbarItemProvider, webViewTabbarItemProvider, settingsActivityProvider, loginBuyActivityProvider, infoTabbarItemProvider, helpTabbarItemProvider, podcastTabbarItemProvider, gdprTabbarItemProvider, bookmarksTabbarItemProvider, youtubeTabbarItemProvider, appswitchTabbarItemProvider, demoTabbarItemProvider, debugTabbarItemProvider, supportEmailTabbarItemProvider));
  }
}
