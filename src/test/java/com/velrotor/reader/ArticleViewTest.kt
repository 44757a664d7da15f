package com.velrotor.reader

import android.content.ClipboardManager
import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import backend.BackendServer
import com.velrotor.reader.base.audio.utils.AudioStreamingService
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.ui.ShareToClipboardActivity
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.news_modules.UniverseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowToast

/** The article view of an issue's article: what its page asks of the app through the bridge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp", shadows = [ArticleViewTest.PageMessages::class])
class ArticleViewTest {

    private lateinit var main: UniverseActivity

    @Before
    fun setUp() {
        main = AppRobot.startApp()
        runBlocking { main.authenticateManager.login("abo@oz.example", "ostsee2026") }
    }

    /** Opens [ref] of today's Rostock issue as a teaser does, once its page has loaded. */
    private fun article(ref: String): DynamicActivity {
        val newest = runBlocking { main.kioskRepository.getProvisionalsCoroutine("oz-rostock") }.provisionalItems.first()
        CoroutineScope(Dispatchers.IO).launch {
            main.openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.ArticleTeaser, newest, main.dialogHelper, articleRefID = ref)
        }
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        val view = AppRobot.launch<DynamicActivity>(AppRobot.nextStarted(DynamicActivity::class.java))
        shadowOf(view.page).webViewClient.onPageFinished(view.page, shadowOf(view.page).lastLoadedUrl)
        AppRobot.idle()
        return view
    }

    private val DynamicActivity.page get() = findViewById<WebView>(R.id.article_content_webview)

    /** The page's message to the app, through its bridge. */
    private fun DynamicActivity.post(message: String) {
        (shadowOf(page).getJavascriptInterface("JsBridge") as ArticleContentActivity.JsBridge).postMessage(message)
        AppRobot.idle()
    }

    @Test
    fun sharingCopiesTheArticleLinkToTheClipboard() {
        article("ros-hansa-heimsieg").post("""{"type": "share-article", "refid": "ros-hansa-heimsieg"}""")
        // no other app shares text: the app's own entry is started directly
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        val copy = AppRobot.launch<ShareToClipboardActivity>(AppRobot.nextStarted(ShareToClipboardActivity::class.java))
        val clip = (AppRobot.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("http://127.0.0.1:8095/sharing/send?customer=oz-rostock&") && clip.contains("article=ros-hansa-heimsieg"))
        assertEquals(AppRobot.app.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast())
        assertTrue(copy.isFinishing)
    }

    @Test
    fun readAloudFromThePagePlaysAndQueuesThroughTheAudioPlayer() {
        val view = article("ros-hansa-heimsieg")
        // the page is offered audio and told that the narrated article is not queued
        val told = Shadow.extract<PageMessages>(view.page).scripts
        assertTrue(told.any { it.contains("\"type\": \"options\"") && it.contains("\"audio\", \"audio-playlist\", \"audio-player\"") })
        assertTrue(told.last(), told.last().contains("""{ "type": "playlist", "add": false, "refid": "ros-hansa-heimsieg" }"""))

        view.post("""{"type": "audio", "play": true, "refid": "ros-hansa-heimsieg"}""")
        // the app's player takes the narration and loads it from the backend; its service shows it
        AppRobot.idleUntil { BackendServer.requests("/narration/ros-hansa-heimsieg.wav").isNotEmpty() }
        assertEquals("narration-ros-hansa-heimsieg", view.audioPlayerHelper.currentItem.value?.mediaId)
        // (with the download service of the play queue, which its own thread may start first)
        AppRobot.idleUntil { shadowOf(AppRobot.app).allStartedServices.any { it.component?.className == AudioStreamingService::class.java.name } }
        val preferences = view.audioRepository.getPreferences()
        assertEquals(listOf("narration-ros-hansa-heimsieg"), preferences.playQueue.map { it.first })

        // the other narrated article, queued from its page
        view.post("""{"type": "playlist", "add": true, "refid": "ros-kreuzfahrt", "url": "http://127.0.0.1:8095/narration/ros-kreuzfahrt.wav"}""")
        AppRobot.idleUntil { preferences.playQueue.size == 2 }
        assertEquals(listOf("narration-ros-hansa-heimsieg", "narration-ros-kreuzfahrt"), preferences.playQueue.map { it.first })
    }

    /** The article view's web view, keeping every script the app runs in it: the messages its page got. */
    @Implements(WebView::class)
    class PageMessages : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }
}
