/*
 * Stores issues (Catalog) and their articles through the DatabaseHelper singleton and reads them
 * back with their images, sections, categories and bookmarks. It also checks AutoDelete against
 * the auto_delete preference. setUp hands the application to ContextHolder before fetching the
 * helper. catalog saves the issue at once, while article only builds one, which saveArticles then
 * stores with its issue.
 */
package com.velrotor.reader.base.database

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Image
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.AutoDelete
import com.velrotor.reader.base.utils.storage.Storage
import com.velrotor.reader.utilities.BookmarkUtility
import dk.velrotor.bookmarks.BookmarksViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var database: DatabaseHelper

    @Before
    fun setUp() {
        ContextHolder.setUp(ContextHolder(app))
        database = DatabaseHelper.getDatabaseHelper()
    }

    /**
     * folderId is ten times the number, e.g. 1001 gives 10010. published is the ISO date text of
     * the given LocalDate.
     */
    private fun catalog(number: Int, published: LocalDate) = Catalog(
        customer = "oz-rostock", catalog = number, folderId = number * 10L, published = published.toString(),
        title = "OZ Rostock", pages = 3
    ).also { database.saveCatalog(it) }

    /**
     * Each article carries one image whose caption and URL come from its refID, so a lookup can be
     * traced to its article.
     */
    private fun article(catalog: Catalog, refID: String, page: Int, category: String) = Article(
        refID = refID, customer = catalog.customer, catalogNumber = catalog.catalog, page = page,
        published = catalog.published, categoryName = category, title = "Artikel $refID",
        content = "<p>Text $refID</p>"
    ).apply { images.add(Image(caption = "Bild $refID", medium = "https://x/$refID.jpg", width = 800, height = 600)) }

    @Test
    fun issueComesBackWithArticlesSectionsAndBookmarks() {
        val issue = catalog(1001, LocalDate.now())
        // Saved in the order a1, a3, a2; getArticles returns them as a1, a2, a3, with both page-1
        // articles ahead of the page-2 one.
        database.saveArticles(issue, listOf(
            article(issue, "a1", 1, "Titel"), article(issue, "a3", 2, "Lokales"), article(issue, "a2", 1, "Titel")))

        val stored = database.getCatalog("oz-rostock", 1001)!!
        assertEquals(issue, stored)
        val articles = database.getArticles(stored, null)
        assertEquals(listOf("a1", "a2", "a3"), articles.map { it.refID })
        assertEquals("Bild a3", articles.last().images.single().caption)
        // One section per category with its first page: Titel on page 1, Lokales on page 2.
        assertEquals(listOf("Titel" to 1, "Lokales" to 2), Section.fromArticles(articles).map { it.title to it.page })
        assertEquals("Lokales", database.getCategoryByPage(stored, 2)!!.name)
        // Page 3 has no article, so no category is found.
        assertNull(database.getCategoryByPage(stored, 3))

        // articles[2] is a3 in the order returned by getArticles.
        BookmarkUtility.bookmarkArticle(articles[2], false)
        assertEquals(listOf("a3"), database.getBookmarks(stored).map { it.refID })
        // storing the issue's articles again keeps its bookmarks
        database.saveArticles(stored, articles)
        assertEquals(listOf("a3"), database.getBookmarks(stored).map { it.refID })
        // The stored issue is the only one matching the given filter, newest first.
        assertEquals(listOf(stored), database.getCatalogs(null, "published DESC", "partialcontent = 'Full'"))
    }

    @Test
    fun bookmarkSetAndUnsetShowsInAndLeavesTheBookmarksList() = runBlocking {
        val issue = catalog(1002, LocalDate.now())
        val articles = listOf(article(issue, "b1", 1, "Sport"), article(issue, "b2", 4, "Sport"))
        database.saveArticles(issue, articles)
        val bookmarks = BookmarksViewModel(app)

        BookmarkUtility.bookmarkArticle(articles[0], false)
        BookmarkUtility.bookmarkArticle(articles[1], false)
        assertEquals(listOf("b1", "b2"), bookmarks.getBookmarksFromDb().first().map { it.refID })

        // A second bookmarkArticle call on the same article removes its bookmark, leaving only b2.
        BookmarkUtility.bookmarkArticle(articles[0], false)
        assertEquals(listOf("b2"), bookmarks.getBookmarksFromDb().first().map { it.refID })
    }

    @Test
    fun autoDeleteRemovesIssuesOlderThanTheSettingAndKeepsPreventedOnes() {
        // With a limit of 7 days: the 2-day-old issue stays, the 30-day-old one is deleted, and
        // the 30-day-old one with autoDeletePrevention stays.
        ReaderPreferenceUtilities.setPreferenceValue("auto_delete", "7")
        val fresh = catalog(2001, LocalDate.now().minusDays(2))
        val old = catalog(2002, LocalDate.now().minusDays(30))
        val kept = catalog(2003, LocalDate.now().minusDays(30)).also {
            it.autoDeletePrevention = true
            database.updateCatalogPreventAutoDeleteState(it)
        }
        // A page file in the old issue's folder lets the test check that its files are deleted
        // too.
        val oldPage = Storage.getInstance().getFile(old.folderForCatalog + "page_1.jpg")
        oldPage.parentFile!!.mkdirs()
        oldPage.writeText("page")

        AutoDelete().run()

        // Sorted by the catalog column, so the survivors come back as 2001 then 2003.
        assertEquals(listOf(2001, 2003), database.getCatalogs(null, "catalog", null).map { it.catalog })
        assertTrue(database.getCatalog(fresh.customer, fresh.catalog) != null)
        assertTrue(database.getCatalog(kept.customer, kept.catalog)!!.autoDeletePrevention)
        assertFalse(oldPage.exists())
    }

    @Test
    fun autoDeleteSetToNeverDeletesNothing() {
        // With this setting, even a 400-day-old issue is not deleted.
        ReaderPreferenceUtilities.setPreferenceValue("auto_delete", "Nie")
        catalog(3001, LocalDate.now().minusDays(400))
        AutoDelete().run()
        assertEquals(listOf(3001), database.getCatalogs(null, null, null).map { it.catalog })
    }
}
