/*
 * Covers the login screen that protected content leads to; setUp starts the app before each test
 * and keeps its main activity. The first test opens the newest provisional issue of oz-rostock off
 * the main thread and expects a LoginBuyActivity intent carrying that issue's catalog. In that
 * screen, signIn shows that a wrong password keeps the screen open with the credentials message. A
 * right password stores the username and the user id and sets the Emarsys contact field, and
 * confirming logout clears them. The second test taps a live item on the media tab and expects the
 * login screen.
 */
package de.soltadex.zgo.application.auth

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.emarsys.Emarsys
import com.google.android.material.tabs.TabLayout
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.ui.LoginBuyActivity
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.news_modules.UniverseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class LoginTest {

    private lateinit var main: UniverseActivity
    /**
     * A getter, so each read calls UserPreferences.instance() again instead of keeping one
     * instance from construction.
     */
    private val user get() = UserPreferences.instance()

    @Before
    fun setUp() {
        main = AppRobot.startApp()
    }

    private fun signIn(login: LoginBuyActivity, username: String, password: String) {
        login.findViewById<EditText>(R.id.login_username).setText(username)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<Button>(R.id.login_button).performClick()
        val error = login.findViewById<TextView>(R.id.login_error)
        // Either outcome ends the wait: a successful login finishes the activity, and a rejected
        // one makes the error view visible. The callers then assert which of the two happened.
        AppRobot.idleUntil { login.isFinishing || error.visibility == View.VISIBLE }
    }

    @Test
    fun protectedIssueOpensTheLoginScreenWhereTheUserSignsInAndOut() {
        val newest = runBlocking { main.kioskRepository.getProvisionalsCoroutine("oz-rostock") }.provisionalItems.first()
        // Launched on an IO coroutine and polled through idleUntil, so the main looper keeps
        // running while openProvisionalOrDownload works.
        val job = CoroutineScope(Dispatchers.IO).launch {
            main.openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.NewestIssue, newest, main.dialogHelper)
        }
        AppRobot.idleUntil { job.isCompleted }
        val loginIntent = AppRobot.nextStarted(LoginBuyActivity::class.java)
        assertEquals(newest.catalog, loginIntent.getIntExtra(LoginBuyActivity.EXTRA_CATALOG, 0))
        val login = AppRobot.launch<LoginBuyActivity>(loginIntent)

        signIn(login, "abo@oz.example", "falsch")
        assertFalse(login.isFinishing)
        assertEquals(main.getString(R.string.login_error_credentials), login.findViewById<TextView>(R.id.login_error).text.toString())
        assertFalse(user.hasCredentials)

        signIn(login, "abo@oz.example", "ostsee2026")
        assertTrue(login.isFinishing)
        assertEquals("abo@oz.example", user.username)
        assertEquals("100001", user.getUserDataValue("zgo_user_id"))
        assertEquals("100001", Emarsys.contactFieldValue)

        // Logout asks for confirmation first. The positive button of the latest dialog confirms
        // it, and idle lets the clearing run before the asserts.
        main.onLogoutClicked()
        AppRobot.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRobot.idle()
        assertFalse(user.hasCredentials)
        assertNull(user.getUserDataValue("zgo_user_id"))
    }

    @Test
    fun protectedLiveNewsItemOpensTheLoginScreen() {
        main.findViewById<TabLayout>(R.id.module_pages_tab_layout).getTabAt(MEDIA_PAGE)!!.select()
        AppRobot.click(main.window.decorView, "Das Studierendenwerk will die Mensa am Beitzplatz im April eröffnen.")
        AppRobot.idleUntil { org.robolectric.Shadows.shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        AppRobot.nextStarted(LoginBuyActivity::class.java)
    }

    private companion object {
        /**
         * Index of the tab selected in the second test, counted from 0.
         */
        const val MEDIA_PAGE = 4
    }
}
