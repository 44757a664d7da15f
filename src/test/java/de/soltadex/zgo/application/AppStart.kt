package de.soltadex.zgo.application

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.velrotor.reader.zgo_custom.OnboardingWebActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app in Robolectric, its host here. Starts the backend stand-in, launches the
 * manifest's launcher activity (the Application comes from the manifest), then each activity the app asks
 * for, as Android would (in the first start's chooser it takes the e-paper); prints each screen and saves a
 * PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val out = File("target/start").apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // MAX_SCREENS ends the run even if the app keeps starting activities.
        while (intent != null && screen < MAX_SCREENS) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // the screen settles (its timers and animations run) until it starts another one, or for a while
            var next: Intent? = null
            // Each screen gets at most SETTLE_MILLIS (10 s) of wall time. Each round advances the
            // looper by 100 ms.
            val end = System.currentTimeMillis() + SETTLE_MILLIS
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                next = shadowOf(app).nextStartedActivity
                Thread.sleep(20)
            }
            // the first start's chooser waits for a tap: the start takes the e-paper
            if (next == null && activity is OnboardingWebActivity) {
                AppRobot.followLink(activity, "Als E-Paper")
                next = shadowOf(app).nextStartedActivity
            }
            screen++
            println("== screen $screen: ${type.name} \"${activity.title}\"")
            AppRobot.texts(activity.window.decorView).forEach { println("   $it") }
            // %02d pads the number, so screen 3 gives "03-" and the files sort in order.
            save(activity.window.decorView, File(out, "%02d-%s.png".format(screen, type.simpleName)))
            intent = next
        }
    }

    private fun save(decor: View, file: File) {
        // A view that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so such screens are skipped.
        if (decor.width == 0 || decor.height == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        const val MAX_SCREENS = 6
        const val SETTLE_MILLIS = 10_000L
    }
}
