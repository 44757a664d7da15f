/*
 * Robolectric tests of the kiosk's top bar on a narrow, very tall screen, driven only by clicks
 * and waits on the running app. setUp starts the app before each test, and every helper works on
 * that activity. kiosk() reads whatever fragment fills the module container. picker() opens the
 * region popup and hands back its content view for clicking by label. newestIssueTitle() finds the
 * newest-issue module on the page in view, taps it and reads the customer extra of the login
 * screen it starts.
 */
package dk.velrotor.news_modules

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.ui.LoginBuyActivity
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.newest_issue.NewestIssueViewHolder
import dk.velrotor.news_modules.ui.InfoTabBarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The kiosk's top bar: its region picker and its info button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class KioskTopBarTest {

    /**
     * Set again for each test by setUp; being lateinit, it throws if read before that.
     */
    private lateinit var main: UniverseActivity

    @Before
    fun setUp() {
        main = AppRobot.startApp()
    }

    /**
     * Null until a fragment is shown; the tests expect a ModulesPagesContainer for the kiosk and
     * an InfoTabBarFragment after the info button.
     */
    private fun kiosk() = main.supportFragmentManager.findFragmentById(R.id.module_container)

    /** Taps the region button; gives the regions the picker shows. */
    private fun picker(): View {
        main.findViewById<View>(R.id.region_picker_button).performClick()
        // Lets the popup open, so the shadow can report it as the latest popup window.
        AppRobot.idle()
        // The popup may be empty at first, so this waits until it shows at least one text before
        // handing it back.
        return shadowOf(AppRobot.app).latestPopupWindow.contentView.also { AppRobot.idleUntil { AppRobot.texts(it).isNotEmpty() } }
    }

    /** The title of the issue the kiosk's newest-issue module opens (not signed in: the login asks for it). */
    private fun newestIssueTitle(): String? {
        var newest: NewestIssueViewHolder? = null
        AppRobot.idleUntil {
            // Each round advances the main looper by 100 ms, so a delayed animation can finish
            // while the block is repeated.
            shadowOf(main.mainLooper).idleFor(Duration.ofMillis(100)) // the fade-out before the pages are made anew
            // Only the resumed child fragment is taken as the page in view; until there is one, or
            // until it has its recycler view, this stays null and the wait goes on.
            val modules = kiosk()!!.childFragmentManager.fragments.firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.base_module_recycler_view)
            // Only children that are laid out have view holders, so the module must fit on screen;
            // the 4000dp height from the Config qualifier gives the room.
            newest = modules?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                ?.filterIsInstance<NewestIssueViewHolder>()?.firstOrNull()
            newest != null
        }
        newest!!.itemView.findViewById<View>(R.id.newest_issue_iv).performClick()
        // Tapping the image starts the next screen without waiting for it, so this waits until the
        // shadow has recorded that start.
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        return AppRobot.nextStarted(LoginBuyActivity::class.java).getStringExtra(LoginBuyActivity.EXTRA_CUSTOMER)
    }

    @Test
    fun aPickedRegionRebuildsTheKioskForIt() {
        val regions = picker()
        // The picker lists the regions in order, Rostock first; after Greifswald is picked, the
        // stored region for key "1" becomes 2, and both the push titles and the newest issue
        // follow it.
        assertEquals(listOf("Rostock", "Greifswald"), AppRobot.texts(regions))
        AppRobot.click(regions, "Greifswald")
        AppRobot.idleUntil { UserConfig.getSelectedRegion("1") == 2 }
        assertEquals("oz-greifswald", ReaderPreferenceUtilities.getPreferencesString("push_titles", ""))
        assertEquals("oz-greifswald", newestIssueTitle())
    }

    @Test
    fun offlineThePickerKeepsTheRegion() {
        // With no network, the toast is the only visible effect; the region stays 1 in UserConfig,
        // and the shown container still holds Rostock.
        AppRobot.network(null)
        AppRobot.click(picker(), "Greifswald")
        AppRobot.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.no_network) }
        assertEquals(1, UserConfig.getSelectedRegion("1"))
        assertEquals("Rostock", (kiosk() as ModulesPagesContainer).currentSelectedRegion?.getRegionTitle())
    }

    @Test
    fun infoButtonOpensItsTabAndBackShowsTheKioskAgain() {
        // Checks that the button is visible before tapping it, so a hidden button fails here and
        // not in a later wait.
        main.findViewById<View>(R.id.info_button).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        AppRobot.idleUntil { kiosk() is InfoTabBarFragment }
        assertEquals("http://127.0.0.1:8095/web/info.html", shadowOf(main.findViewById<WebView>(R.id.info_webView)).lastLoadedUrl)
        main.onBackPressedDispatcher.onBackPressed()
        AppRobot.idleUntil { kiosk() is ModulesPagesContainer }
        // The activity is not finishing, so Back switched the tab back instead of closing the
        // screen.
        assertFalse(main.isFinishing)
    }
}
