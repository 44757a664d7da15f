package de.soltadex.zgo.application

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.velrotor.reader.base.preferences.ConsentPreferences
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedDetailActivity
import kotlinx.coroutines.runBlocking
import net.consentmanager.sdk.CmpManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The push helper and the CyriVex collector, as the running app reaches them (the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class PushAndTrackingTest {

    @Test
    fun pushThemesSavedInTheDrawerReachThePushHelper() {
        val main = AppRobot.startApp()
        // runBlocking waits for the login to finish, so the drawer below is used by a logged-in
        // user.
        runBlocking { main.authenticateManager.login("abo@oz.example", "ostsee2026") }
        ConsentPreferences.instance().setIsConsentGroupChecked("targeting", true)
        AppRobot.click(main.supportFragmentManager.findFragmentByTag("zgo_navdrawer_fragment")!!.requireView(), "Push-Mitteilungen")
        // The dialog is looked up by its fragment tag after the drawer click has shown it. The
        // checkbox is found through the parent of the Rostock text, so it is the cb_theme of that
        // row and not of another theme.
        val dialog = (main.supportFragmentManager.findFragmentByTag("PushThemesSettings") as DialogFragment).requireView()
        (AppRobot.viewWithText(dialog, "Rostock")!!.parent as View).findViewById<View>(R.id.cb_theme).performClick()
        dialog.findViewById<View>(R.id.mb_push_themes_settings_accept).performClick()
        // the e-paper's themes as shown, and the online one kept hidden
        val chosen = mapOf("9001" to "0", "9002" to "1", "9003" to "0", "9004" to "0", "9005" to "0")
        // The map is compared as a whole, so one theme id too many or too few keeps the wait
        // going. 100001 is the user id the login gives, as LoginTest checks.
        AppRobot.idleUntil { BackendServer.pushThemes()["100001"] == chosen }
    }

    @Test
    fun readingALiveNewsItemReachesTheCyriVexCollector() {
        // a user who allowed tracking in the consent layer
        PreferenceManager.getDefaultSharedPreferences(AppRobot.app).edit().putStringSet(CmpManager.CONSENTED_PURPOSES_KEY, setOf("8")).commit()
        AppRobot.startApp()
        // Cleared after start-up, so the request checks below see only what opening the item
        // sends.
        BackendServer.clearRequests()
        AppRobot.launch<android.app.Activity>(AppRobot.startFrom(Intent(Intent.ACTION_VIEW, Uri.parse("ozapp://oz/livenews?articleid=1004"))))
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        // The deep link only queues an intent. Building that intent with setup() runs the detail's
        // lifecycle, which is what sends its requests.
        val detail = Robolectric.buildActivity(CSOELiveFeedDetailActivity::class.java, AppRobot.nextStarted(CSOELiveFeedDetailActivity::class.java)).setup()
        // its read and attention requests
        AppRobot.idleUntil { listOf("/p", "/a").all { path -> BackendServer.requests(path).any { it.query["pid"] == "1004" } } }
        detail.pause().stop().destroy() // leaving the item ends its attention tracking
    }
}
