/*
 * Checks that the start environment chosen on the first start decides where the launcher intent
 * leads afterwards. The first test relies on AppRobot.startApp having chosen the e-paper, and
 * expects the launcher to resolve to UniverseActivity. The second test prepares without choosing
 * and sees the launcher lead to the chooser. It then follows the online link and expects
 * ZGOOnlineEnvironmentActivity, both at once and on the next start.
 */
package de.soltadex.zgo.application.splash

import com.velrotor.reader.zgo_custom.OnboardingWebActivity
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The first start's chooser of the start environment, and the choice on the next start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class OnboardingTest {

    @Test
    fun theEpaperChoiceOpensTheKioskAndStays() {
        AppRobot.startApp() // chooses "Als E-Paper" in the chooser
        assertEquals(UniverseActivity::class.java.name, AppRobot.startFrom(AppRobot.launcher).component?.className)
    }

    @Test
    fun theOnlineChoiceOpensTheOnlineEnvironmentAndStays() {
        AppRobot.prepare()
        val chooser = AppRobot.startFrom(AppRobot.launcher)
        assertEquals(OnboardingWebActivity::class.java.name, chooser.component?.className)
        AppRobot.followLink(AppRobot.launch(chooser), "Als Online-Nachrichten")
        AppRobot.nextStarted(ZGOOnlineEnvironmentActivity::class.java)

        // Resolving the same launcher intent again after the choice shows that the choice is kept.
        assertEquals(ZGOOnlineEnvironmentActivity::class.java.name, AppRobot.startFrom(AppRobot.launcher).component?.className)
    }
}
