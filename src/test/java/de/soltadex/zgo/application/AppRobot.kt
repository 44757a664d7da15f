package de.soltadex.zgo.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.zgo_custom.OnboardingWebActivity
import dk.velrotor.news_modules.UniverseActivity
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboWebSettings
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Test helper: the app from its launcher as the host starts it, the device's network, the main looper. */
object AppRobot {

    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend stand-in and the app from its launcher activity; on a first start it chooses the e-paper
     * in the onboarding chooser. Returns the main screen the app opens.
     */
    fun startApp(): UniverseActivity {
        prepare()
        // A first start opens the onboarding chooser before the main screen. Later starts go
        // straight to the main screen.
        var main = startFrom(launcher)
        if (main.component?.className == OnboardingWebActivity::class.java.name) {
            followLink(launch(main), "Als E-Paper")
            // Following the chooser's link starts the main screen.
            main = shadowOf(app).nextStartedActivity
        }
        return launch(main.also { assertEquals(UniverseActivity::class.java.name, it.component?.className) })
    }

    /** Starts the backend stand-in and gives the device a Wi-Fi network and its System WebView. */
    fun prepare() {
        // a new app process has no trackers set up; the tests of this process share the object
        TrackingUtilities.clear()
        BackendServer.start()
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // the device's System WebView names its Chrome version, which the article view checks
        RoboWebSettings.setDefaultUserAgentOverride("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36")
    }

    /** The launcher's Intent for the app. */
    val launcher: Intent get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the app's activity that takes [intent] (the launcher's, or a link's); gives the screen it opens after its splash. */
    fun startFrom(intent: Intent): Intent {
        // resolveActivity picks the activity by the manifest's intent filters. The intent is
        // copied with that class name so Robolectric can build it.
        val activity = checkNotNull(app.packageManager.resolveActivity(intent, 0)) { "no activity takes $intent" }
        launch<Activity>(Intent(intent).setClassName(app, activity.activityInfo.name))
        var next: Intent? = null
        idleUntil {
            // idleFor moves the looper clock 100 ms per round so the splash's timers fire. idle
            // alone does not advance time.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        // idleUntil fails the test instead of returning early, so next is set here.
        return next!!
    }

    /** Follows the link [text] of the page in [activity]'s web view, as a tap on it does. */
    fun followLink(activity: Activity, text: String) {
        val webView = views(activity.window.decorView).filterIsInstance<WebView>().first()
        // The page is fetched again from its URL because the shadow web view renders nothing. The
        // anchor must hold exactly the text and only an href.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val link = checkNotNull(Regex("<a href=\"([^\"]*)\">${Regex.escape(text)}</a>").find(page)) { "no link $text" }
        // Hands the link to the app's web view client, as a tap would.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link.groupValues[1])
        idle()
    }

    /**
     * Depth first, each view before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup runs create, start and resume. idle then runs what the activity posted.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The next activity the app started, which must be of [type]. */
    fun nextStarted(type: Class<*>): Intent {
        // fail throws, so the let never runs; it only gives the expression the Intent type.
        val intent = shadowOf(app).nextStartedActivity ?: fail("no activity started").let { Intent() }
        if (intent.component?.className != type.name) fail("started ${intent.component?.className}, not ${type.name}")
        return intent
    }

    /** The active network: one with [transport] and validated internet access, or none. */
    fun network(transport: Int?) {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // With a null transport the capabilities stay empty: a network without internet access.
        transport?.let {
            shadowOf(capabilities).addTransportType(it)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The active network stays; only its capabilities are replaced.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork
        connectivity.setNetworkCapabilities(network, capabilities)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (background work of the app goes on meanwhile). */
    fun idleUntil(seconds: Int = 120, condition: () -> Boolean) {
        // The timeout is wall clock time because the app's background threads run in real time.
        // The sleep lets them make progress between checks.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in $seconds s")
    }

    /** The visible view under [root] that shows [text]. */
    fun viewWithText(root: View, text: String): View? = when {
        // Invisible subtrees are skipped, so hidden texts never match.
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view showing [text] (once it shows), or the nearest clickable parent of it. */
    fun click(root: View, text: String) {
        idleUntil { viewWithText(root, text) != null }
        var view: View = viewWithText(root, text)!!
        // Climbs to the first clickable ancestor. Without one, the top-most view is clicked.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The visible texts under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
