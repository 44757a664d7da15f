/*
 * Robolectric tests of UniverseActivity, the main screen, on the same narrow, tall screen. They
 * cover the order of modules on the kiosk's first page, what each configured tab type turns into,
 * the consent dialog, and two deep links. Each test starts the app itself, and tab types and
 * indices are read from AppConfig, so the tests follow the configuration. A fragment from a module
 * container tab is put into the module container by show() and checked there before its class is
 * recorded.
 */
package dk.velrotor.news_modules

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.velrotor.reader.DebugSettingsActivity
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.ui.LoginBuyActivity
import com.velrotor.reader.ui.WebActivity
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.article_teaser.ArticleTeaserViewHolder
import dk.velrotor.bookmarks.BookmarksFragment
import dk.velrotor.demo.DemoFragment
import dk.velrotor.dfp.DFPViewHolder
import dk.velrotor.live_feed.LiveFeedViewHolder
import dk.velrotor.live_feed.tabbaritem.LiveFeedFragment
import dk.velrotor.my_downloads.MyDownloadsFragment
import dk.velrotor.newest_issue.NewestIssueViewHolder
import dk.velrotor.news_modules.ui.HelpTabBarFragment
import dk.velrotor.news_modules.ui.InfoTabBarFragment
import dk.velrotor.news_modules.ui.PodcastTabBarFragment
import dk.velrotor.news_modules.ui.settings.SettingsTabBarFragment
import dk.velrotor.publication.PublicationViewHolder
import dk.velrotor.section.SectionViewHolder
import dk.velrotor.webview.WebViewModuleContainer
import dk.velrotor.youtube.tabbar.YoutubeTabBarFragment
import com.velrotor.reader.weekli.weekli_module.WeekliModuleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class UniverseTest {

    @Test
    fun kioskPageShowsItsModulesInOrderWithoutTheOnesHiddenOnPhones() {
        val main = AppRobot.startApp()
        val modules = main.findViewById<RecyclerView>(R.id.base_module_recycler_view)
        // Seven modules are expected; had the spacer been shown, there would be eight children and
        // the list comparison would fail.
        AppRobot.idleUntil { modules.childCount >= 7 }
        // The first page's modules as configured; its spacer is hidden on phones
        assertEquals(
            listOf(NewestIssueViewHolder::class, SectionViewHolder::class, ArticleTeaserViewHolder::class, LiveFeedViewHolder::class,
                DFPViewHolder::class, PublicationViewHolder::class, WeekliModuleViewHolder::class).map { it.java },
            (0 until modules.childCount).map { modules.getChildViewHolder(modules.getChildAt(it)).javaClass },
        )
    }

    @Test
    fun eachTabTypeGivesItsTabItemAndScreen() {
        val main = AppRobot.startApp()
        // associate keys the map by tab type, so if two tabs share a type, only the last one is
        // kept.
        val screens = AppConfig.getConfig().tabbarConfiguration.tabbarItems.associate { configuration ->
            configuration.type to when (val item = main.tabbarItemFactory.getTabBarItem(configuration.type)) {
                is TabbarItem.ModuleContainer -> item.handleUniverseClick(configuration, emptyMap()).also { show(main, it) }.javaClass
                is TabbarItem.FullScreen -> item.handleFullScreenClick(configuration)
                is TabbarItem.External -> item.handleExternalClick(configuration).let { it.component?.className ?: it.action }
            }
        }
        // The map must match exactly, so a tab type that is in the configuration but not listed
        // here, or the other way round, fails the test.
        assertEquals(mapOf(
            "kiosk" to ModulesPagesContainer::class.java, "my_downloads" to MyDownloadsFragment::class.java,
            "live_feed" to LiveFeedFragment::class.java, "podcasts" to PodcastTabBarFragment::class.java,
            "bookmarks" to BookmarksFragment::class.java, "webview" to WebViewModuleContainer::class.java,
            "youtube" to YoutubeTabBarFragment::class.java, "helpview" to HelpTabBarFragment::class.java,
            "infoview" to InfoTabBarFragment::class.java, "support_email" to Intent.ACTION_SEND,
            "settings" to SettingsTabBarFragment::class.java, "app_switch" to UniverseActivity::class.java.name,
            "consent_dialog" to UniverseActivity::class.java.name, "loginbuy" to LoginBuyActivity::class.java.name,
            "demo" to DemoFragment::class.java, "debug" to DebugSettingsActivity::class.java.name,
        ), screens)
    }

    private fun show(main: UniverseActivity, fragment: Fragment) {
        // commitNow applies the replace at once, so the fragment is attached before the idle;
        // replace takes out the previous screen, so each one is checked alone.
        main.supportFragmentManager.beginTransaction().replace(R.id.module_container, fragment).commitNow()
        AppRobot.idle()
        assertTrue(fragment.isResumed)
        assertNotNull(fragment.view)
    }

    @Test
    fun consentDialogSavingAChoiceWithStatisticsSetsUpTheTrackers() {
        val main = AppRobot.startApp()
        main.deeplinkNavigateToTabbarItem("consent_dialog", emptyMap())
        // the tab's intent goes to the running main screen, which shows the dialog
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, AppRobot.nextStarted(UniverseActivity::class.java))
        // Lets the main screen handle the new intent and add the dialog fragment.
        AppRobot.idle()
        // The cast fails if no fragment has this tag.
        val dialog = (main.supportFragmentManager.findFragmentByTag("GDPR3ConsentDialog") as DialogFragment).requireView()
        // The buttons are found by their German labels, so changing those texts breaks the test.
        AppRobot.click(dialog, "Statistik")
        AppRobot.click(dialog, "Auswahl speichern")
        // Without the check for at least one tracker, all on an empty list would be true and prove
        // nothing.
        assertTrue(TrackingUtilities.getTrackers().isNotEmpty())
        assertTrue(TrackingUtilities.getTrackers().all { it.isTrackingEnabled })
    }

    @Test
    fun latestIssueDeepLinkOpensTheNewestIssue() {
        AppRobot.startApp()
        AppRobot.launch<UniverseActivity>(Intent(AppRobot.app, UniverseActivity::class.java).setData(Uri.parse("https://www.oz.example/latest")))
        // A start request is recorded only once the second activity has handled the link.
        AppRobot.idleUntil { org.robolectric.Shadows.shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        // Not signed in: the newest issue of the first kiosk asks for the login first
        val login = AppRobot.nextStarted(LoginBuyActivity::class.java)
        // The first kiosk is Rostock's, so its customer id is "oz-rostock".
        assertEquals("oz-rostock", login.getStringExtra(LoginBuyActivity.EXTRA_CUSTOMER))
    }

    @Test
    fun webTabDeepLinkShowsTheUrlInTheWebTabOrFullScreen() {
        AppRobot.startApp()
        // The position of the web tab in the configuration; it is -1 if there is none, and that is
        // what would then be passed as "gototab".
        val webTab = AppConfig.getConfig().tabbarConfiguration.tabbarItems.indexOfFirst { it.type == "webview" }
        val link = Intent(AppRobot.app, UniverseActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra("url", "http://127.0.0.1:8095/web/service.html").putExtra("gototab", "$webTab")
        val main = AppRobot.launch<UniverseActivity>(link)
        // Without "fullscreen", the link opens the web tab in the module container.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.module_container) is WebViewModuleContainer)

        // A copy of the same link with "fullscreen" set to "1" starts a WebActivity instead, which
        // gets the url under "com.velrotor.reader.link".
        AppRobot.launch<UniverseActivity>(Intent(link).putExtra("fullscreen", "1"))
        assertEquals("http://127.0.0.1:8095/web/service.html", AppRobot.nextStarted(WebActivity::class.java).getStringExtra("com.velrotor.reader.link"))
    }
}
