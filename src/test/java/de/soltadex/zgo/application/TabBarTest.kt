/*
 * Checks the bottom navigation of the activity that AppRobot.startApp returns. It checks the five
 * tab labels in order, and that Live loads a feed item into the module container. It checks that
 * back returns to the kiosk pages container with the first tab selected. It checks that Mehr lists
 * twelve entries whose Merkliste entry shows the bookmarks fragment, and that E-Paper brings the
 * kiosk back. The shown lambda reads the container's fragment afresh on each call, so every check
 * sees the state after the click before it.
 */
package de.soltadex.zgo.application

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.soltadex.ozapp.R
import dk.velrotor.bookmarks.BookmarksFragment
import dk.velrotor.news_modules.ModulesPagesContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The e-paper screen's bottom tab bar: its tabs, the live feed, the "more" menu and the way back to the kiosk. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class TabBarTest {

    @Test
    fun tabBarOpensTheLiveFeedAndTheMoreMenuAndReturnsToTheKiosk() {
        val main = AppRobot.startApp()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val container = main.findViewById<View>(R.id.module_container)
        val shown = { main.supportFragmentManager.findFragmentById(R.id.module_container) }
        assertEquals(listOf("E-Paper", "Downloads", "Live", "Podcasts", "Mehr"), AppRobot.texts(bar))

        AppRobot.click(bar, "Live")
        AppRobot.idleUntil { AppRobot.viewWithText(container, "Sperrung auf der Stadtautobahn") != null }
        // back from a tab of the bar: the kiosk
        main.onBackPressedDispatcher.onBackPressed()
        AppRobot.idle()
        assertTrue(shown() is ModulesPagesContainer)
        assertEquals(bar.menu.getItem(0).itemId, bar.selectedItemId)

        AppRobot.click(bar, "Mehr")
        val menu = main.findViewById<RecyclerView>(R.id.rv_menu_tabbar)
        // A RecyclerView lays out only the children that fit on screen. The check for exactly 12
        // children therefore depends on the tall h4000dp screen, and it matches the 12 labels
        // asserted next.
        AppRobot.idleUntil { menu.childCount == 12 }
        assertEquals(listOf("Merkliste", "Leserservice", "Videos", "Hilfe", "Info", "Kontakt", "Einstellungen",
            "OZ Sport", "Datenschutz", "Anmelden", "Demo", "Debug"), AppRobot.texts(menu))
        AppRobot.click(menu, "Merkliste")
        assertTrue(shown() is BookmarksFragment)

        AppRobot.click(bar, "E-Paper")
        assertTrue(shown() is ModulesPagesContainer)
    }
}
