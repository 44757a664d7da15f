/*
 * Each test sends an ACTION_VIEW intent for an app-scheme link to the activity that resolves it,
 * then checks what follows. A link can start a detail activity, select a tab page, change the
 * selected region or ask for sign-in. open() requires the link to land on UniverseActivity.
 * selectedPage reads the text of the tab currently selected in the module tab bar. liveDetail
 * waits for an activity start, requires it to be the live feed detail, launches it and returns the
 * item list that intent carried.
 */
package com.velrotor.reader.base.parsers

import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.ui.LoginBuyActivity
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedDetailActivity
import dk.velrotor.news_modules.UniverseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links of the app's scheme, sent to the app as the OS does, open what they name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class DeepLinkTest {

    @Before
    fun setUp() {
        AppRobot.startApp()
    }

    /** Opens [link] in the app; gives the main screen that handles it. */
    private fun open(link: String): UniverseActivity =
        AppRobot.launch(AppRobot.startFrom(Intent(Intent.ACTION_VIEW, Uri.parse(link))).also {
            // Fails at once when the link resolved to a screen other than the main one.
            assertEquals(UniverseActivity::class.java.name, it.component?.className)
        })

    /**
     * Gives null when no tab is selected, because getTabAt returns null for an index out of range.
     */
    private fun UniverseActivity.selectedPage(): CharSequence? =
        findViewById<TabLayout>(R.id.module_pages_tab_layout).let { it.getTabAt(it.selectedTabPosition)?.text }

    private fun liveDetail(): List<FullRSS> {
        // The detail starts only after the link's work finishes, so the test waits for any started
        // activity before nextStarted checks its class.
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        val detail = AppRobot.nextStarted(CSOELiveFeedDetailActivity::class.java)
        // Launching the detail runs it with the intent it was given, so a crash on that screen
        // fails the test too.
        AppRobot.launch<CSOELiveFeedDetailActivity>(detail)
        @Suppress("UNCHECKED_CAST")
        return detail.getSerializableExtra("extra_rss_list") as List<FullRSS>
    }

    @Test
    fun liveNewsLinkOpensTheItemOfTheFeed() {
        open("ozapp://oz/livenews?articleid=1004")
        // Item 1004 is in the feed, and only that item is handed to the detail screen.
        assertEquals("Hansa verpflichtet neuen Innenverteidiger", liveDetail().single().title)
    }

    @Test
    fun liveNewsLinkOfAnItemNotInTheFeedAsksThePushHelperForIt() {
        open("ozapp://oz/livenews?articleid=1009")
        // Item 1009 is not in the feed; the single item passed carries the URL the push helper
        // answered for that id.
        assertEquals("http://127.0.0.1:8095/live/live-1009.html", liveDetail().single().url)
    }

    @Test
    fun liveNewsLinkOfAnItemThePushHelperDoesNotKnowOpensNothing() {
        val crashes = mutableListOf<Throwable>() // an exception the link's handler leaves to the main thread ends the app
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Errors are collected instead of ending the test thread; the finally block restores the
        // previous handler for the tests that follow.
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> crashes += error }
        try {
            val main = open("ozapp://oz/livenews?articleid=9999")
            // Waits until the backend has received the push article request for this exact id.
            AppRobot.idleUntil { BackendServer.requests("/push/article").any { it.query["article_id"] == "9999" } }
            repeat(50) { AppRobot.idle(); Thread.sleep(20) } // the answer reaches the link's handler on the main thread
            assertEquals(emptyList<Throwable>(), crashes)
            // An unknown item starts no activity and leaves the main screen on its first tab page.
            assertNull(shadowOf(AppRobot.app).peekNextStartedActivity())
            assertEquals("Ausgabe", main.selectedPage())
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun searchLinkSearchesOnTheSearchPage() {
        open("ozapp://oz/search?query=Ostseestadion")
        // The search link starts a further UniverseActivity, which has to be launched before its
        // tabs can be read.
        val main = AppRobot.launch<UniverseActivity>(AppRobot.nextStarted(UniverseActivity::class.java))
        // Passes only once the search tab is selected and the expected hit is visible.
        AppRobot.idleUntil { main.selectedPage() == "Suche" && AppRobot.texts(main.window.decorView).contains("Hansa gewinnt vor ausverkauftem Haus") }
    }

    @Test
    fun showLinkSelectsTheRegionAndTheArchive() {
        val main = open("ozapp://oz/show?argument=show&title=oz-greifswald&goto=archive")
        AppRobot.idleUntil { main.selectedPage() == "Archiv" }
        // The stored region under key "1" reads 2 after the link for oz-greifswald.
        assertEquals(2, UserConfig.getSelectedRegion("1"))
    }

    @Test
    fun articleLinkWithOneSlashOpensTheIssue() {
        open("ozapp://oz/open?argument=open&customer=oz-rostock&article=1/ros-hansa-heimsieg")
        // the issue is for subscribers: the app asks for the sign-in
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        AppRobot.nextStarted(LoginBuyActivity::class.java)
    }
}
