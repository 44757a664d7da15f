/*
 * Builds the single TabBarItemFactory that maps each tab type string of the app configuration to a
 * Provider of its tab bar item class. Providers are registered instead of instances, so no tab bar
 * item is built while the factory is set up.
 */
package dk.velrotor.news_modules.di

import com.velrotor.reader.base.modules.factory.TabBarItemFactory

import dagger.Module
import dagger.Provides

import dk.velrotor.news_modules.LiveFeedTabBarItem
import dk.velrotor.news_modules.tabbar.AppSwitchTabbarItem
import dk.velrotor.news_modules.tabbar.BookmarksTabbarItem
import dk.velrotor.news_modules.tabbar.DebugTabbarItem
import dk.velrotor.news_modules.tabbar.DemoTabbarItem
import dk.velrotor.news_modules.tabbar.GDPRTabbarItem
import dk.velrotor.news_modules.tabbar.HelpTabbarItem
import dk.velrotor.news_modules.tabbar.InfoTabbarItem
import dk.velrotor.news_modules.tabbar.KioskTabBarItem
import dk.velrotor.news_modules.tabbar.LoginBuyTabbarItem
import dk.velrotor.news_modules.tabbar.MyDownloadsTabbarItem
import dk.velrotor.news_modules.tabbar.PodcastTabbarItem
import dk.velrotor.news_modules.tabbar.SettingsTabbarItem
import dk.velrotor.news_modules.tabbar.SupportEmailTabbarItem
import dk.velrotor.news_modules.tabbar.WebViewTabbarItem
import dk.velrotor.news_modules.tabbar.YoutubeTabbarItem

import javax.inject.Provider
import javax.inject.Singleton

/** Registers the tab bar items by the type names of the app configuration's tab bar. */
@Suppress("unused")
@Module
class VlTabBarFactoryProvider {
    @Singleton
    @Provides
    fun provideTabbarFactory(
        kioskTabBarItemProvider: Provider<KioskTabBarItem>,
        myDownloadsTabbarItemProvider: Provider<MyDownloadsTabbarItem>,
        liveFeedTabbarItemProvider: Provider<LiveFeedTabBarItem>,
        webViewTabbarItemProvider: Provider<WebViewTabbarItem>,
        settingsActivityProvider: Provider<SettingsTabbarItem>,
        loginBuyActivityProvider: Provider<LoginBuyTabbarItem>,
        infoTabbarItemProvider: Provider<InfoTabbarItem>,
        helpTabbarItemProvider: Provider<HelpTabbarItem>,
        podcastTabbarItemProvider: Provider<PodcastTabbarItem>,
        gdprTabbarItemProvider: Provider<GDPRTabbarItem>,
        bookmarksTabbarItemProvider: Provider<BookmarksTabbarItem>,
        youtubeTabbarItemProvider: Provider<YoutubeTabbarItem>,
        appswitchTabbarItemProvider: Provider<AppSwitchTabbarItem>,
        demoTabbarItemProvider: Provider<DemoTabbarItem>,
        debugTabbarItemProvider: Provider<DebugTabbarItem>,
        supportEmailTabbarItemProvider: Provider<SupportEmailTabbarItem>,
    ): TabBarItemFactory {
        val tabBarItemFactory = TabBarItemFactory()

        // The keys are the type strings of the configuration. "kiosk" is matched exactly in
        // AdsUtility and "loginbuy" case-insensitively in MenuTabbarItemAdapter, so renaming a key
        // here means changing it there too.
        tabBarItemFactory.insertTabBarItem("kiosk", kioskTabBarItemProvider)
        tabBarItemFactory.insertTabBarItem("my_downloads", myDownloadsTabbarItemProvider)
        // live_feed maps to LiveFeedTabBarItem, whose fragment falls back to the app's
        // live_feed_url.
        tabBarItemFactory.insertTabBarItem("live_feed", liveFeedTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("webview", webViewTabbarItemProvider)
        // The parameter name does not decide what is registered. The key and the provider's type
        // do, and all 16 keys are distinct.
        tabBarItemFactory.insertTabBarItem("settings", settingsActivityProvider)
        tabBarItemFactory.insertTabBarItem("loginbuy", loginBuyActivityProvider)
        tabBarItemFactory.insertTabBarItem("infoview", infoTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("helpview", helpTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("podcasts", podcastTabbarItemProvider)
        // The key for the GDPR item is consent_dialog. The key, not the class name, must match the
        // configuration.
        tabBarItemFactory.insertTabBarItem("consent_dialog", gdprTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("bookmarks", bookmarksTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("youtube", youtubeTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("app_switch", appswitchTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("demo", demoTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("debug", debugTabbarItemProvider)
        tabBarItemFactory.insertTabBarItem("support_email", supportEmailTabbarItemProvider)

        return tabBarItemFactory
    }
}
