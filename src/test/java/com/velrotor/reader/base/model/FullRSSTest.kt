/*
 * Reads the live feed served by BackendServer through FullRSS and checks each item's parsed
 * fields. With the server failing, the item list is empty. tearDown turns failing off again so
 * that later tests get answers.
 */
package com.velrotor.reader.base.model

import backend.BackendServer
import com.velrotor.reader.base.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FullRSSTest {

    /**
     * The feed path on the local server; start gives the base URL.
     */
    private val feedUrl = BackendServer.start() + "/rss/live.xml"

    @Before
    fun setUp() = ContextHolder.setUp(ContextHolder(RuntimeEnvironment.getApplication()))

    @After
    fun tearDown() {
        BackendServer.failing = false
    }

    @Test
    fun feedGivesItsItemsWithTheirFields() {
        val items = FullRSS.getFullRSSItems(feedUrl).fullRSSItems

        val first = items.first { it.guid == "live-1001" }
        assertEquals("Sperrung auf der Stadtautobahn", first.title)
        assertEquals("http://127.0.0.1:8095/live/live-1001.html", first.url)
        assertEquals("rostock", first.category)
        assertEquals("Anna Berg", first.byline)
        assertEquals("1001", first.articleid)
        assertEquals("http://127.0.0.1:8095/live/live-1001.jpg", first.image)
        assertTrue(first.blurb.startsWith("Wegen Bauarbeiten"))
        assertTrue(first.isTop)
        assertFalse(first.isProtected)
        // live-1001 is top and unprotected, while live-1002 is protected.
        assertTrue(items.first { it.guid == "live-1002" }.isProtected)
        assertTrue(items.map { it.category }.containsAll(listOf("rostock", "greifswald", "politik", "sport")))

        // The first hasBeenRead call returns false and the second true, so the call itself marks
        // the item as read.
        assertFalse(first.hasBeenRead())
        assertTrue(first.hasBeenRead())
    }

    @Test
    fun failingFeedGivesNoItems() {
        BackendServer.failing = true
        // A failing server gives an empty list of items rather than an exception.
        assertTrue(FullRSS.getFullRSSItems(feedUrl).fullRSSItems.isEmpty())
    }
}
