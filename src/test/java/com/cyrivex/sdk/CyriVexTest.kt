/*
 * Runs the CyriVex tracking SDK against a local collector from BackendServer and checks the query
 * parameters of the requests it records, found by path and order of arrival. The SDK lives in
 * statics that Robolectric keeps between tests, so setUp and tearDown clear them by reflection.
 * tearDown flushes the article tracker first, so that a pending read request cannot reach the
 * collector during the next test. request polls until the wanted request has arrived, while
 * noMoreRequests waits a fixed second and then checks the exact count. One test covers
 * TokenProvider on its own, without init.
 */
package com.cyrivex.sdk

import android.content.Context
import android.net.Uri
import android.os.Build
import com.cyrivex.sdk.helpers.PreferencesImpl
import com.cyrivex.sdk.helpers.RandomGenerator
import com.cyrivex.sdk.helpers.TokenProvider
import com.cyrivex.sdk.impl.NullSdk
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CyriVexTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The collector base URL, given to each init through customApiUrl so the SDK sends its
     * requests to the local server.
     */
    private val collectorUrl = BackendServer.start()

    @Before
    fun setUp() {
        resetSdk()
        BackendServer.clearRequests()
    }

    @After
    fun tearDown() {
        // Flush only when SDK is set: before init, CyriVex.tracking() throws CyriVexException, as
        // the last test shows.
        if (CyriVex::class.java.getDeclaredField("SDK").apply { isAccessible = true }.get(null) != null) {
            CyriVex.tracking().flushArticle()
        }
        resetSdk()
    }

    /** CyriVex keeps its SDK in statics, and Robolectric shares them between tests. */
    private fun resetSdk() {
        // Both statics are cleared, SDK to null and IS_ALREADY_INITIALIZED to false, so each
        // test's init starts from the state before any init.
        for (name in listOf("SDK", "IS_ALREADY_INITIALIZED")) {
            CyriVex::class.java.getDeclaredField(name).apply { isAccessible = true }
                .set(null, if (name == "SDK") null else false)
        }
    }

    /** The [count]th request (from 1) the collector got at [path], waiting for it. */
    private fun request(path: String, count: Int = 1): Uri {
        // At most 100 polls 100 ms apart, about 10 s in all. count is 1-based, so count 2 reads
        // index 1, the second request at that path. The Uri is rebuilt with Uri.encode on each
        // value so that getQueryParameter decodes it back to the recorded text.
        repeat(100) {
            BackendServer.requests(path).getOrNull(count - 1)?.let { recorded ->
                return Uri.parse("http://127.0.0.1" + path + "?" + recorded.query.entries.joinToString("&") { "${it.key}=${Uri.encode(it.value)}" })
            }
            Thread.sleep(100)
        }
        error("collector got no request $count at $path")
    }

    private fun noMoreRequests(path: String, count: Int) {
        // The second lets late requests arrive before the exact count is checked, e.g. 1 after a
        // flush means only the load request was sent.
        Thread.sleep(1000)
        assertEquals(count, BackendServer.requests(path).size)
    }

    @Test
    fun articleReadAndAttentionTrackersSendTheirRequests() {
        CyriVex.init(CyriVexConfig.Builder(context, 4711).customApiUrl(collectorUrl).build())

        CyriVex.tracking().startArticleReadTracker("https://www.oz.de/artikel/1", "1", "Lokales")
        val load = request("/p")
        assertEquals("/p", load.path)
        // The first request at /p is the load, with t=0. The read request sent later carries t=1
        // and the same x value.
        assertEquals("0", load.getQueryParameter("t"))
        assertEquals("https://www.oz.de/artikel/1", load.getQueryParameter("d"))
        assertEquals("4711", load.getQueryParameter("f"))
        assertEquals("1", load.getQueryParameter("pid"))
        assertEquals("Lokales", load.getQueryParameter("b"))
        assertEquals("Android", load.getQueryParameter("ch"))
        assertEquals(Build.VERSION.SDK_INT.toString(), load.getQueryParameter("os_ver"))
        assertTrue(load.getQueryParameter("x")!!.isNotEmpty())

        // Advances the main looper by 10 s of virtual time so the delayed read request is posted.
        // request then picks it up as the second /p request.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val read = request("/p", 2)
        assertEquals("/p", read.path)
        assertEquals("1", read.getQueryParameter("t"))
        assertEquals("0", read.getQueryParameter("wc"))
        assertEquals(load.getQueryParameter("x"), read.getQueryParameter("x"))

        CyriVex.tracking().startAttentionTracker("https://www.oz.de/artikel/1", "1")
        val attention = request("/a")
        assertEquals("/a", attention.path)
        assertEquals("0", attention.getQueryParameter("seq"))
        assertEquals("4711", attention.getQueryParameter("f"))
        assertEquals("1", attention.getQueryParameter("pid"))
        // The attention request carries the same u and ul values as the article load.
        assertEquals(load.getQueryParameter("u"), attention.getQueryParameter("u"))
        assertEquals(load.getQueryParameter("ul"), attention.getQueryParameter("ul"))
    }

    @Test
    fun flushedArticleSendsNoReadRequest() {
        // The customer id is passed as a String here and as an Int in the first test.
        CyriVex.init(CyriVexConfig.Builder(context, "4711").customApiUrl(collectorUrl).build())
        CyriVex.tracking().startArticleReadTracker("https://www.oz.de/artikel/2", "2")
        assertEquals("0", request("/p").getQueryParameter("t"))

        // Flushing before the looper runs drops the pending read request, so /p keeps its single
        // load request.
        CyriVex.tracking().flushArticle()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        noMoreRequests("/p", 1)
    }

    @Test
    fun lifetimeTokenIsKeptInPreferencesAndSessionTokenRenewedAfterTimeout() {
        val prefs = PreferencesImpl(context)
        // Building the provider writes a lifetime token to the "PREFS" preferences under
        // "lifetimeToken". A second provider on the same preferences reads back that token.
        val first = TokenProvider(prefs, RandomGenerator(), 1)
        val lifetime = first.lifetimeToken
        assertEquals(lifetime, context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("lifetimeToken", null))
        assertEquals(lifetime, TokenProvider(prefs, RandomGenerator(), 1).lifetimeToken)

        val session = first.sessionToken
        // Within the timeout, repeated reads give the same session token.
        assertEquals(session, first.sessionToken)
        Thread.sleep(2100) // the session token counts wall-clock seconds
        // After 2.1 s, past the timeout of 1, the session token is new while the lifetime token
        // stays.
        assertTrue(session != first.sessionToken)
        assertEquals(lifetime, first.lifetimeToken)
    }

    @Test
    fun sdkIsUnusableBeforeInitAndSendsNothingWithoutBackend() {
        // Before init, tracking() throws rather than returning an SDK.
        val before = runCatching { CyriVex.tracking() }.exceptionOrNull()
        assertTrue(before is CyriVexException)

        // With noBackendRequests, tracking() gives a NullSdk whose trackers send nothing to either
        // path, even after the looper runs.
        CyriVex.init(CyriVexConfig.Builder(context, 4711).customApiUrl(collectorUrl).noBackendRequests().build())
        assertTrue(CyriVex.tracking() is NullSdk)
        CyriVex.tracking().startArticleReadTracker("https://www.oz.de/artikel/3", "3")
        CyriVex.tracking().startAttentionTracker("https://www.oz.de/artikel/3", "3")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        noMoreRequests("/p", 0)
        noMoreRequests("/a", 0)
    }
}
