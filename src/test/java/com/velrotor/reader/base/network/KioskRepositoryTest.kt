/*
 * Exercises KioskRepository and the search endpoint against the local BackendServer, with the same
 * Retrofit ContentApi chain that CoreNetworkModule gives the app. The field initialisers run in
 * order for each test instance: the context holder is set up and the server started before the API
 * and the repository are built from resources, preferences and the database. The tests cover issue
 * lists by title and date window, single issue lookup, top stories, search hits and misses, and
 * how a failing backend reaches the caller. BackendServer.failing outlives a test, so tearDown
 * resets it.
 */
package com.velrotor.reader.base.network

import backend.BackendServer
import com.squareup.moshi.Moshi
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.di.CoreNetworkModule
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.Replace
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class KioskRepositoryTest {

    /**
     * This must run before contentApi is built, because the next initialiser reads
     * holder.appResources and AppPrefs.
     */
    private val holder = ContextHolder(RuntimeEnvironment.getApplication()).also { ContextHolder.setUp(it); BackendServer.start() }
    private val contentApi: ContentApi = CoreNetworkModule().run {
        // The same chain the module provides: OkHttp client, then the base Retrofit with Moshi and
        // AppPrefs, then the ContentApi on top of it.
        provideContentApi(provideRetrofitBase(provideOkHttpClient(), holder.appResources, Moshi.Builder(), AppPrefs.instance()), holder.appResources)
    }
    private val database = DatabaseHelper.getDatabaseHelper()
    /**
     * TeaserRepository shares the API and the database, so attachTopStoryCoroutine below reads
     * from the same backend.
     */
    private val kiosk = KioskRepository(contentApi, database, TeaserRepository(contentApi, holder.appResources, database), holder.appResources)

    @After
    fun tearDown() {
        BackendServer.failing = false
    }

    @Test
    fun kioskListsTheIssuesOfATitleUpToADate() = runBlocking {
        val newest = kiosk.getProvisionalsCoroutine("oz-rostock").provisionalItems
        assertEquals(LocalDate.now().toString(), newest.first().publicationDate)
        assertTrue(newest.all { it.customer == "oz-rostock" })
        // Newest comes first: the list equals its own descending sort, and ISO date strings sort
        // in the same order as the dates they hold.
        assertEquals(newest.sortedByDescending { it.publicationDate }, newest)

        val yesterday = LocalDate.now().minusDays(1).toString()
        // Two titles, ending yesterday, with a window of 1; the assertion accepts dates from two
        // days before today up to and including yesterday.
        val window = kiosk.getProvisionalsCoroutine(arrayOf("oz-rostock", "oz-greifswald"), yesterday, 1).provisionalItems
        assertTrue(window.isNotEmpty())
        assertTrue(window.all { it.publicationDate <= yesterday && it.publicationDate >= LocalDate.now().minusDays(2).toString() })

        val greifswald = kiosk.getProvisionalsCoroutine("oz-greifswald")
        val newestCatalog = greifswald.provisionalItems.first().catalog
        // single() fails when the lookup by catalog gives zero items or more than one.
        assertEquals(newestCatalog, kiosk.getSingleProvisionalCoroutine("oz-greifswald", newestCatalog).provisionalItems.single().catalog)
        // Top stories are attached in place, so the same greifswald items are checked afterwards.
        kiosk.attachTopStoryCoroutine(greifswald)
        assertTrue(greifswald.provisionalItems.all { it.topStory != null })
    }

    @Test
    fun searchFindsTheArticlesThatHoldTheQueryAndNoneThatDont() = runBlocking {
        // The nested runBlocking runs on the same test thread, so each search returns before the
        // next line runs.
        fun search(query: String) = runBlocking {
            // Every placeholder of the search template is filled, with the date bounds as empty
            // strings, before format() renders the URL string Retrofit takes.
            contentApi.getArchiveSearchResult(URLHelper.enrichUrl(Replace.`in`(holder.appResources.getString(R.string.url_search)))
                .replaceOptional("QUERY", query).replaceOptional("TITLES", "oz-rostock,oz-greifswald")
                .replaceOptional("DATE_FROM", "").replaceOptional("DATE_TO", "").replaceOptional("OFFSET", 0)
                .replaceOptional("LIMIT", 60).replaceOptional("LANGUAGE", "de").format().toString())
        }
        val hits = search("Neptunwerft")
        // Exactly one article holds this query.
        assertEquals(1, hits.searchResults.size)
        assertTrue(hits.searchResults.single().title.isNotEmpty())
        assertTrue(search("Zeppelinhangar").searchResults.isEmpty())
    }

    @Test(expected = HttpException::class)
    fun failingBackendReachesTheCallerAsAnError() = runBlocking<Unit> {
        BackendServer.failing = true
        // The backend failure surfaces as Retrofit's HttpException rather than as an empty result.
        kiosk.getProvisionalsCoroutine("oz-rostock")
    }
}
