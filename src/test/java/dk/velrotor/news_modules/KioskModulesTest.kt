/*
 * Starts the app under Robolectric, logs in and walks the kiosk pages and tab-bar items, checking
 * that each module type shows the backend's content and starts the expected activity when tapped.
 * page selects a tab and waits for that page's module list, module picks the first laid-out view
 * holder of a type, shows waits for texts and opens clicks and returns the intent that was
 * started. Every check waits through AppRobot.idleUntil instead of assuming loads are done. setUp
 * clears the recorded ad requests and any failing backend path first, so tests don't see each
 * other's state.
 */
package dk.velrotor.news_modules

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.velrotor.reader.DynamicActivity
import com.velrotor.reader.SpreadActivity
import com.velrotor.reader.audio.universe.module.PodcastModuleViewHolder
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.utilities.BookmarkUtility
import dk.velrotor.my_downloads.MyDownloadsFragment
import com.velrotor.reader.weekli.weekli_module.WeekliModuleViewHolder
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.AppRobot
import de.soltadex.zgo.application.weekli_spread_widget.SpreadWeekliFragment
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModuleViewHolder
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedDetailActivity
import dk.velrotor.app_switch.AppSwitchViewHolder
import dk.velrotor.archive.ArchiveModuleViewHolder
import dk.velrotor.archive_teaser.ArchiveTeaserViewHolder
import dk.velrotor.article_teaser.ArticleTeaserViewHolder
import dk.velrotor.demo.DemoViewHolder
import dk.velrotor.dfp.DFPViewHolder
import dk.velrotor.live_feed.LiveFeedViewHolder
import dk.velrotor.live_feed.tabbaritem.LiveFeedDetailActivity
import dk.velrotor.mobile_edition.MobileEditionViewHolder
import dk.velrotor.newest_issue.NewestIssueViewHolder
import dk.velrotor.publication.PublicationViewHolder
import dk.velrotor.search.SearchViewHolder
import dk.velrotor.section.SectionViewHolder
import dk.velrotor.webview.WebviewViewHolder
import dk.velrotor.youtube.kiosk.YoutubeViewHolder
import dk.velrotor.zgo_custom_navigation_guide.ZGOCustomNavigationGuideViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import java.util.Locale

/** Each module type on the kiosk pages of the shipped configuration, with the backend stand-in's content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class KioskModulesTest {

    /**
     * The three live-feed titles, used in the last test to filter a page's texts down to feed
     * items; of them, the Rostock category shows only the first.
     */
    private val titles = setOf("Sperrung auf der Stadtautobahn", "Neue Mensa öffnet im Frühjahr", "Hansa verpflichtet neuen Innenverteidiger")

    /**
     * Replaced in articleTeasersComeOnceOnAPullAndWithoutTheirNarration by a relaunched activity,
     * so later page calls in that test search the new one.
     */
    private lateinit var main: UniverseActivity

    @Before
    fun setUp() {
        // Cleared so that issuePage's exact-list assertion counts only the requests made during
        // that test.
        AdManagerAdView.requests.clear()
        // null switches off a failing path prefix left by an earlier test, such as the one set for
        // the narration check.
        BackendServer.failUnder(null)
        main = AppRobot.startApp()
        // runBlocking holds the test until the suspend login has finished, so pages load in the
        // logged-in state.
        runBlocking { main.authenticateManager.login("abo@oz.example", "ostsee2026") }
    }

    /** Shows the kiosk page [title]; gives its list of modules. */
    private fun page(title: String): RecyclerView {
        val tabs = main.findViewById<TabLayout>(R.id.module_pages_tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        var modules: RecyclerView? = null
        // The first resumed child fragment counts as the shown page. The wait ends only once its
        // list has a child, so the !! below can't fail.
        AppRobot.idleUntil {
            modules = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.base_module_recycler_view)
            (modules?.childCount ?: 0) > 0
        }
        return modules!!
    }

    /**
     * Only children currently laid out are searched, which is why the class's config asks for a
     * 4000dp-tall screen: modules far down a page get laid out too. The first matching holder in
     * child order wins.
     */
    private inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.module(): T {
        var holder: T? = null
        AppRobot.idleUntil {
            holder = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<T>().firstOrNull()
            holder != null
        }
        return holder!!
    }

    /**
     * Returns nothing; the wait itself is the check that every text appears somewhere under the
     * item view.
     */
    private fun RecyclerView.ViewHolder.shows(vararg texts: String) {
        AppRobot.idleUntil { AppRobot.texts(itemView).containsAll(texts.toList()) }
    }

    /** Clicks [view] (or the clickable parent of the text [text] under it); gives the activity the app starts. */
    private fun opens(view: View, text: String? = null): Intent {
        if (text == null) view.performClick() else AppRobot.click(view, text)
        // peek waits without consuming the start; the next line then takes it off the queue, so a
        // later opens sees only later starts.
        AppRobot.idleUntil { shadowOf(AppRobot.app).peekNextStartedActivity() != null }
        return shadowOf(AppRobot.app).nextStartedActivity
    }

    /**
     * Gives the first attached child, the top item of the list, after waiting for one to exist.
     */
    private fun RecyclerView.firstItem(): View { AppRobot.idleUntil { childCount > 0 }; return getChildAt(0) }

    /**
     * null for an implicit intent, which is why mediaPage checks the video's action instead.
     */
    private fun Intent.opened() = component?.className

    /**
     * The cast fails when the extra is absent, so a test using it also asserts that a catalog was
     * passed.
     */
    private fun Intent.catalog() = getSerializableExtra("com.velrotor.reader.catalog") as Catalog

    @Test
    fun issuePage() {
        val modules = page("Ausgabe")
        val newest = modules.module<NewestIssueViewHolder>()
        val spread = opens(newest.itemView.findViewById(R.id.newest_issue_iv))
        assertEquals(SpreadActivity::class.java.name, spread.opened())
        // The newest issue is the one published today.
        assertEquals(LocalDate.now().toString(), spread.catalog().published)
        val reader = AppRobot.launch<SpreadActivity>(spread)
        AppRobot.idleUntil { AppRobot.texts(reader.window.decorView).contains("Seite 1") }
        // after the last page, the Weekli brochures of the kiosk's region, with no page shown
        val pager = reader.findViewById<ViewPager2>(R.id.reader_spread_pager)
        pager.currentItem = pager.adapter!!.itemCount - 1
        AppRobot.idleUntil { reader.supportFragmentManager.fragments.any { it is SpreadWeekliFragment && it.isResumed } }
        val brochuresSpread = reader.findViewById<WebView>(R.id.spread_weekli_webview)
        AppRobot.idleUntil { shadowOf(brochuresSpread).lastLoadedUrl != null }
        // Same prefix and number check as the Weekli module at the end of this test.
        assertTrue(shadowOf(brochuresSpread).lastLoadedUrl.run { startsWith("http://127.0.0.1:8095/weekli/") && contains("18055") })
        assertNull(reader.findViewById<MaterialToolbar>(R.id.reader_spread_toolbar).subtitle)

        val sections = modules.module<SectionViewHolder>().recyclerView
        assertEquals(SpreadActivity::class.java.name, opens(sections.firstItem()).opened())

        val teasers = modules.module<ArticleTeaserViewHolder>()
        teasers.shows("Kreuzfahrtsaison an der Ostsee beginnt", "Volkstheater zeigt Faust in neuer Inszenierung")
        val article = opens(teasers.itemView, "Volkstheater zeigt Faust in neuer Inszenierung")
        assertEquals(DynamicActivity::class.java.name, article.opened())
        assertEquals("ros-volkstheater", article.getStringExtra("extra_article_ref"))

        val live = modules.module<LiveFeedViewHolder>()
        live.shows("Sperrung auf der Stadtautobahn")
        val detail = opens(live.itemView, "Sperrung auf der Stadtautobahn")
        assertEquals(LiveFeedDetailActivity::class.java.name, detail.opened())
        // the detail pages through the current items only, as the list shows them
        @Suppress("UNCHECKED_CAST")
        val pages = (detail.getSerializableExtra("extra_rss_list") as List<FullRSS>).map { it.title }
        assertFalse(pages.any { it.contains("Stadtfest") || it.contains("Wochenmarkt") })

        val ad = modules.module<DFPViewHolder>()
        // The banner view is added to the container asynchronously, so its child is awaited before
        // the cast.
        AppRobot.idleUntil { ad.adViewContainer.childCount > 0 }
        // the module's own banner in its configured sizes, from its one request
        val banner = ad.adViewContainer.getChildAt(0) as AdManagerAdView
        assertEquals(listOf("300x250", "320x50"), banner.getAdSizes().map { "${it.width}x${it.height}" })
        // One entry only, meaning the module asked once for its banner; this relies on setUp
        // having cleared the list.
        assertEquals(listOf("/1000001/oz-app/kiosk"), AdManagerAdView.requests)

        val publications = modules.module<PublicationViewHolder>().recyclerView
        assertEquals(SpreadActivity::class.java.name, opens(publications.firstItem()).opened())

        val brochures = modules.module<WeekliModuleViewHolder>()
        brochures.shows("Prospekte")
        AppRobot.idleUntil { shadowOf(brochures.weekliWebview).lastLoadedUrl != null }
        val widget = shadowOf(brochures.weekliWebview).lastLoadedUrl
        assertTrue(widget, widget.startsWith("http://127.0.0.1:8095/weekli/") && widget.contains("18055"))
    }

    @Test
    fun articleTeasersComeOnceOnAPullAndWithoutTheirNarration() {
        val modules = page("Ausgabe")
        val teasers = modules.module<ArticleTeaserViewHolder>()
        teasers.shows("Kreuzfahrtsaison an der Ostsee beginnt")
        val shown = teasers.recyclerView.adapter!!.itemCount
        // Built from the teaser module's provisional customer and catalog; provisional must
        // already be set once the teasers show.
        val narration = teasers.provisional!!.run { "/content/$customer/$catalog/articles.json" }
        // Counted before the pull, so growth below proves that the refresh fetched again.
        val fetched = BackendServer.requests(narration).size
        // a pull on the page refreshes its modules: the teasers are shown again, not twice
        var page: View = modules
        // Climbs the parents until the page's refresh layout; a root without such a layout would
        // throw on the cast.
        while (page !is SwipeRefreshLayout) page = page.parent as View
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(page) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRobot.idleUntil { BackendServer.requests(narration).size > fetched }
        // The wait ends at the first new request, so the sleep and idle give the refreshed list
        // time to be submitted before the count is compared.
        Thread.sleep(500)
        AppRobot.idle()
        // An equal count shows the refresh replaced the teasers; appending would have doubled it.
        assertEquals(shown, teasers.recyclerView.adapter!!.itemCount)

        // with the issue's articles out of reach, the teasers still come, with no narration
        BackendServer.failUnder("/content/")
        // A new activity is needed because the old page already holds its loaded teasers; main is
        // reassigned so page searches the new one.
        main = AppRobot.launch(Intent(AppRobot.app, UniverseActivity::class.java))
        page("Ausgabe").module<ArticleTeaserViewHolder>().shows("Kreuzfahrtsaison an der Ostsee beginnt")
    }

    @Test
    fun archivePagePagesOnToOlderIssues() {
        val modules = page("Archiv")
        val yearAgo = modules.module<ArchiveTeaserViewHolder>()
        yearAgo.shows("Vor einem Jahr")
        val old = opens(yearAgo.itemView, "Vor einem Jahr")
        // The archive teaser opens the issue published exactly one year ago.
        assertEquals(LocalDate.now().minusYears(1).toString(), old.catalog().published)

        val archive = modules.module<ArchiveModuleViewHolder>().archiveRecyclerView!!
        AppRobot.idleUntil { archive.adapter!!.itemCount == 2 }
        // scrolled to the end, the archive loads the issues before the oldest one shown
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(archive, 0, 10)
        AppRobot.idleUntil { archive.adapter!!.itemCount == 3 }
        assertEquals(SpreadActivity::class.java.name, opens(archive.firstItem()).opened())
    }

    @Test
    fun mobileEditionPage() {
        val edition = page("Mobil").module<MobileEditionViewHolder>()
        edition.shows("Heutige Ausgabe", "Top-Thema", "Hansa gewinnt vor ausverkauftem Haus")
        val article = opens(edition.itemView, "Hansa gewinnt vor ausverkauftem Haus")
        assertEquals(DynamicActivity::class.java.name, article.opened())
        assertEquals("ros-hansa-heimsieg", article.getStringExtra("extra_article_ref"))
        // the article view opens the issue's articles in the article engine of the issue's template
        val view = AppRobot.launch<DynamicActivity>(article).findViewById<WebView>(R.id.article_content_webview)
        // The page name ends with the issue's folder extra, e.g. a folder value f gives
        // templates_oz-rostock_f.html.
        assertTrue(shadowOf(view).lastLoadedUrl.endsWith("templates_oz-rostock_${article.getStringExtra("extra_folder")}.html"))
    }

    @Test
    fun searchFindsTheArticlesHoldingTheQuery() {
        val search = page("Suche").module<SearchViewHolder>()
        // true submits the query, as the keyboard's search key would.
        search.searchView!!.setQuery("Ostseestadion", true)
        search.shows("Hansa gewinnt vor ausverkauftem Haus")
        // An article not holding the query must be absent from the results.
        assertFalse(AppRobot.texts(search.itemView).contains("Kreuzfahrtsaison an der Ostsee beginnt"))

        search.searchView.setQuery("Zeppelin", true)
        search.shows(main.getString(R.string.search_no_results))

        // the same query again, from today on: today's hits replace the others
        search.searchView.setQuery("Ostsee", true)
        // Before the date limit, the query finds 3 hits.
        search.shows(main.getString(R.string.search_results, 3))
        // The start-date button opens a picker dialog, taken below as the latest dialog.
        search.searchBtnDateRangeStart!!.performClick()
        AppRobot.idle()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val today = AppRobot.viewWithText(picker, "${LocalDate.now().dayOfMonth}")!!
        (today.parent as AdapterView<*>).run { performItemClick(today, getPositionForView(today), 0) }
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        // The query is submitted again for the new start date to take effect; the hits fall from 3
        // to 2.
        search.searchView.setQuery("Ostsee", true)
        search.shows(main.getString(R.string.search_results, 2))
        assertEquals(2, search.searchRecyclerView!!.adapter!!.itemCount)

        // of the issue's two hits, the one on page 3 opens the issue there
        val reader = AppRobot.launch<SpreadActivity>(opens(search.itemView, "Hansa gewinnt vor ausverkauftem Haus"))
        // Expected subtitle: the page 3 label, the query and the hit count 2 put into the
        // search-hits string.
        assertEquals(main.getString(R.string.reader_spread_search_hits, main.getString(R.string.reader_spread_page, 3), "Ostsee", 2),
            reader.findViewById<MaterialToolbar>(R.id.reader_spread_toolbar).subtitle)
    }

    @Test
    fun mediaPage() {
        val modules = page("Medien")
        val videos = modules.module<YoutubeViewHolder>()
        videos.shows("Kreuzfahrtsaison in Warnemünde eröffnet", "Turmsanierung am Greifswalder Dom")
        // Videos leave the app through an implicit ACTION_VIEW intent with no component.
        assertEquals(Intent.ACTION_VIEW, opens(videos.itemView, "Kreuzfahrtsaison in Warnemünde eröffnet").action)

        val podcasts = modules.module<PodcastModuleViewHolder>()
        podcasts.shows("Hansafunk", "Ostsee-Talk")
        assertEquals(PodcastOverviewActivity::class.java.name, opens(podcasts.itemView, "Hansafunk").opened())

        val news = modules.module<CSOELiveFeedArticleTeaserModuleViewHolder>()
        news.shows("Sperrung auf der Stadtautobahn", "Mehr Hausärzte für Vorpommern gesucht")
        // a cancelled and an expired item are left out
        assertFalse(AppRobot.texts(news.itemView).any { it.contains("Stadtfest") || it.contains("Wochenmarkt") })
        val item = opens(news.itemView, "Sperrung auf der Stadtautobahn")
        assertEquals(CSOELiveFeedDetailActivity::class.java.name, item.opened())
        // read aloud, once the device's speech engine is ready in German: the item's page is spoken
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN)
        val detail = AppRobot.launch<CSOELiveFeedDetailActivity>(item)
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric doesn't complete the engine's setup itself, so the test reports success by
        // hand; the button is expected to be enabled only after that.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        detail.findViewById<View>(R.id.rss_text_to_speech).apply { assertTrue(isEnabled) }.performClick()
        AppRobot.idleUntil { speech.lastSpokenText != null }
        assertTrue(speech.lastSpokenText.contains("Die Umleitung führt über die Hamburger Straße."))
    }

    @Test
    fun morePage() {
        val modules = page("Mehr")
        val web = modules.module<WebviewViewHolder>()
        // Each web module loads a fixed page; the wait ends only on an exact URL match.
        AppRobot.idleUntil { shadowOf(web.webview).lastLoadedUrl == "http://127.0.0.1:8095/web/kiosk-service.html" }
        val guide = modules.module<ZGOCustomNavigationGuideViewHolder>()
        AppRobot.idleUntil { shadowOf(guide.webView).lastLoadedUrl == "http://127.0.0.1:8095/web/navigation-guide.html" }

        val appSwitch = modules.module<AppSwitchViewHolder>()
        // the other app is not installed: its store page
        assertEquals("market://details?id=de.soltadex.ozsport", opens(appSwitch.ivAppSwitchButton).dataString)

        val demo = modules.module<DemoViewHolder>()
        assertEquals(SpreadActivity::class.java.name, opens(demo.demoContainer).opened())
    }

    @Test
    fun bookmarksAndDownloadsTabsListWhatIsOnTheDevice() {
        val newest = page("Ausgabe").module<NewestIssueViewHolder>()
        // Tapping the newest issue starts the reader intent, which is consumed here only to read
        // its catalog.
        val issue = opens(newest.itemView.findViewById(R.id.newest_issue_iv)).catalog()
        val database = DatabaseHelper.getDatabaseHelper()
        // ?. makes a catalog not yet in the database count as not ready; the wait ends when its
        // files are all on disk.
        AppRobot.idleUntil { database.getCatalog(issue.customer, issue.catalog)?.checkAllFilesExist() == true }
        // first throws if the stored issue lacks that article.
        val article = database.getArticles(issue, null).first { it.refID == "ros-hansa-heimsieg" }
        BookmarkUtility.bookmarkArticle(article, false)

        // The deep link switches tab-bar items with no extra parameters.
        main.deeplinkNavigateToTabbarItem("bookmarks", emptyMap())
        val bookmarks = main.findViewById<View>(R.id.module_container)
        val opened = opens(bookmarks, "Hansa gewinnt vor ausverkauftem Haus")
        assertEquals(DynamicActivity::class.java.name, opened.opened())
        assertEquals("ros-hansa-heimsieg", opened.getStringExtra("extra_article_ref"))

        main.deeplinkNavigateToTabbarItem("my_downloads", emptyMap())
        // The fragment type is awaited before the downloads list is looked up, since the list
        // belongs to that fragment's view.
        AppRobot.idleUntil { main.supportFragmentManager.findFragmentById(R.id.module_container) is MyDownloadsFragment }
        val downloads = main.findViewById<RecyclerView>(R.id.my_downloads_recycler_view)
        // Exactly one download: the issue stored at the start of this test.
        AppRobot.idleUntil { downloads.adapter?.itemCount == 1 }
        assertEquals(SpreadActivity::class.java.name, opens(downloads.firstItem()).opened())
    }

    @Test
    fun liveFeedTabShowsCurrentItemsByCategory() {
        main.deeplinkNavigateToTabbarItem("live_feed", emptyMap())
        val feed = main.findViewById<View>(R.id.module_container)
        // More than one tab means the categories have loaded; "Alle" alone is not enough.
        AppRobot.idleUntil { (feed.findViewById<TabLayout>(R.id.tabs)?.tabCount ?: 0) > 1 }
        val categories = feed.findViewById<TabLayout>(R.id.tabs)
        val tabs = (0 until categories.tabCount).map { categories.getTabAt(it)!! }
        // the categories of the current items: the cancelled and the expired ones are left out
        assertEquals(listOf("Alle", "rostock", "greifswald", "politik", "sport"), tabs.map { it.text.toString() })
        assertFalse(AppRobot.texts(feed).any { it.contains("Stadtfest") || it.contains("Wochenmarkt") })

        tabs[1].select()
        val pager = feed.findViewById<ViewPager>(R.id.live_feed_view_pager)
        // instantiateItem gives the fragment for position 1, the Rostock category selected above.
        val rostock = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, 1) as Fragment
        AppRobot.idleUntil { AppRobot.viewWithText(rostock.requireView(), "Sperrung auf der Stadtautobahn") != null }
        // Of the three known titles, only the road closure belongs to the Rostock category.
        assertEquals(listOf("Sperrung auf der Stadtautobahn"), AppRobot.texts(rostock.requireView()).filter { it in titles })
    }
}
