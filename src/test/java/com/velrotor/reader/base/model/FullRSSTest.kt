package com.velrotor.reader.base.model

import com.sun.net.httpserver.HttpServer
import com.velrotor.reader.base.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FullRSSTest {

    private val feed = """<?xml version="1.0" encoding="UTF-8"?>
        <rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/"><channel><title>OZ Live</title>
          <item><title>Sturm an der Küste</title><link>http://127.0.0.1/live/1.html</link><guid>live-1</guid>
            <description>&lt;p&gt;Orkanböen erwartet&lt;/p&gt;</description><category>rostock</category>
            <pubDate>Thu, 10 Dec 2026 08:30:00 +0100</pubDate><author>Anna Berg</author><articleid>1</articleid>
            <top>1</top><enclosure url="http://127.0.0.1/img/1.jpg" type="image/jpeg"/></item>
          <item><title>Stadtrat beschließt Haushalt</title><link>http://127.0.0.1/live/2.html</link><guid>live-2</guid>
            <category>greifswald</category><protected>true</protected><articleid>2</articleid></item>
        </channel></rss>"""

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/rss/live.xml") { exchange ->
            val body = feed.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val timeZone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")) }

    @After
    fun stop() {
        server.stop(0)
        TimeZone.setDefault(timeZone)
    }

    @Test
    fun feedGivesItsItemsWithTheirFields() {
        ContextHolder.setUp(ContextHolder(RuntimeEnvironment.getApplication()))
        val items = FullRSS.getFullRSSItems("http://127.0.0.1:${server.address.port}/rss/live.xml").fullRSSItems

        assertEquals(listOf("live-1", "live-2"), items.map { it.guid })
        val first = items[0]
        assertEquals("Sturm an der Küste", first.title)
        assertEquals("http://127.0.0.1/live/1.html", first.url)
        assertEquals("rostock", first.category)
        assertEquals("Anna Berg", first.byline)
        assertEquals("10.12.2026 08:30", first.published)
        assertEquals("http://127.0.0.1/img/1.jpg", first.image)
        assertEquals("Orkanböen erwartet", first.blurb)
        assertTrue(first.isTop)
        assertFalse(first.isProtected)
        assertTrue(items[1].isProtected)

        assertFalse(first.hasBeenRead())
        assertTrue(first.hasBeenRead())
    }

    @Test
    fun unreachableFeedGivesNoItems() {
        ContextHolder.setUp(ContextHolder(RuntimeEnvironment.getApplication()))
        val port = server.address.port
        server.stop(0)
        assertTrue(FullRSS.getFullRSSItems("http://127.0.0.1:$port/rss/live.xml").fullRSSItems.isEmpty())
    }
}
