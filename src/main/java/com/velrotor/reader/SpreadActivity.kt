/*
 * Shows one issue in a ViewPager2 of spread fragments: one page each when upright, facing pairs in
 * landscape, and one Weekli spread appended when the issue has pages. onCreate resolves the
 * catalog, collects the search hit pages, builds the spreads from catalog.pages and opens the
 * start page. loadIssue fills the shared ArticleDataHolder on the IO dispatcher and keeps a copy
 * of its articles for page taps. showVisibleSpread keeps visiblePosition, the subtitle, the
 * fragments' visibility and the holder's page in step with the pager, and a local broadcast for
 * this catalog refreshes the page fragments.
 */
package com.velrotor.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.fragment.AbstractSpreadFragment
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.SearchResultSet
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.tracking.SpreadTrackerHelper
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.ui.ArticlesActivity
import com.velrotor.reader.ui.PagesOverviewActivity
import com.velrotor.reader.ui.SectionsOverviewActivity
import dagger.hilt.android.AndroidEntryPoint
import de.soltadex.zgo.application.weekli_spread_widget.SpreadWeekliFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The e-paper reader: the pages of an issue (`page_N.jpg` in its folder of the Storage) as spreads, one page
 * at a time upright and two facing pages lying, and after them the Weekli brochures of the reader's region.
 * It opens at the page asked for (or the search hit picked), opens the article asked for above it, steps
 * through the pages of a search result and shows the pages of an issue still downloading as they arrive.
 * A tap on a page opens its article; the menu lists the issue's articles, pages and sections.
 */
@AndroidEntryPoint
class SpreadActivity : Hilt_SpreadActivity() {

    private lateinit var catalog: Catalog
    private lateinit var toolbar: MaterialToolbar
    private lateinit var pager: ViewPager2
    /**
     * Set once per creation from the orientation. It shapes both the spreads and the adapter's
     * item ids.
     */
    private var facing = false
    private var spreads: List<Spread> = emptyList()
    private var articles: List<Article> = emptyList()
    /**
     * Sorted and distinct. It is empty when the screen opens without search results, which hides
     * both hit buttons.
     */
    private var hitPages: List<Int> = emptyList()
    private var searchQuery = ""
    private var publicationTrackingSource: String? = null
    /**
     * Starts at -1, a position no pager item has, so the first showVisibleSpread always runs and
     * spreadFragment(-1) finds nothing to hide.
     */
    private var visiblePosition = -1

    private val pageDownloaded = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only downloads for this catalog's customer and number count. A broadcast without a
            // catalog number reads as 0.
            if (intent.getStringExtra("customer") == catalog.customer && intent.getIntExtra("catalog", 0) == catalog.catalog) {
                supportFragmentManager.fragments.filterIsInstance<SpreadPageFragment>().forEach { it.showPages() }
            }
        }
    }

    private val pickPage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val page = result.data?.getIntExtra(PagesOverviewActivity.EXTRA_PAGE, 0) ?: 0
        // A missing result or page reads as 0. Together with the RESULT_OK check, this means a
        // cancel or a 0 leaves the page as it is.
        if (result.resultCode == RESULT_OK && page > 0) {
            showPage(page)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extraCatalog = intent.getSerializableExtra(EXTRA_CATALOG) as Catalog?
        val provisional = intent.getSerializableExtra(EXTRA_PROVISIONAL) as ProvisionalItem?
        val customer = extraCatalog?.customer ?: provisional?.customer
        val number = extraCatalog?.catalog ?: provisional?.catalog
        // The stored catalog is preferred over the extra. A ProvisionalItem on its own yields a
        // catalog only through the database.
        val stored = if (customer != null && number != null) DatabaseHelper.getDatabaseHelper().getCatalog(customer, number) else null
        catalog = stored ?: extraCatalog ?: run {
            // Without a catalog the screen finishes and onCreate returns here, so no layout,
            // tracking or receiver is set up. onDestroy checks catalog for this case.
            finish()
            return
        }
        publicationTrackingSource = intent.getStringExtra(PUBLICATION_TRACKING_SOURCE)
        var pickedHitPage: Int? = null
        (intent.getSerializableExtra(EXTRA_SEARCH_RESULT_SET) as SearchResultSet?)?.let { resultSet ->
            searchQuery = resultSet.getQuery()
            // the hit picked comes first in the set
            val pages = resultSet.getSearchResults()
                .filter { it.customer == catalog.customer && it.catalogNumber == catalog.catalog && it.page > 0 }
                .map { it.page }
                .distinct()
            // Example: hits on pages 7, 3 and 7 of this catalog give [7, 3]. Page 7 is the picked
            // hit and hitPages becomes [3, 7]. Hits from other catalogs or on page 0 are dropped.
            pickedHitPage = pages.firstOrNull()
            hitPages = pages.sorted()
        }

        setContentView(R.layout.reader_spread_activity)
        toolbar = findViewById(R.id.reader_spread_toolbar)
        toolbar.title = catalog.formattedTitle
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.inflateMenu(R.menu.reader_spread)
        toolbar.menu.findItem(R.id.reader_menu_previous_hit).isVisible = hitPages.isNotEmpty()
        toolbar.menu.findItem(R.id.reader_menu_next_hit).isVisible = hitPages.isNotEmpty()
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.reader_menu_articles -> startActivity(ArticlesActivity.createIntent(this, catalog))
                R.id.reader_menu_pages -> pickPage.launch(PagesOverviewActivity.createIntent(this, catalog))
                R.id.reader_menu_sections -> pickPage.launch(SectionsOverviewActivity.createIntent(this, catalog))
                // Takes the last hit whose spread lies before the current one. In landscape at
                // spread [2|3], with hits on 3 and 5, previous finds nothing and next goes to 5.
                R.id.reader_menu_previous_hit -> hitPages.lastOrNull { positionOf(it) < pager.currentItem }?.let { showPage(it) }
                R.id.reader_menu_next_hit -> hitPages.firstOrNull { positionOf(it) > pager.currentItem }?.let { showPage(it) }
            }
            true
        }

        facing = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        spreads = spreadsOf(catalog.pages, facing)
        // With no pages, the empty text shows and the adapter has no items, not even the Weekli
        // one.
        findViewById<TextView>(R.id.reader_spread_empty).visibility = if (spreads.isEmpty()) View.VISIBLE else View.GONE
        pager = findViewById(R.id.reader_spread_pager)
        pager.adapter = SpreadAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showVisibleSpread(position)
            }
        })

        // Saved state wins, then a page extra above 0, then the picked hit, then page 1. A saved
        // 12 therefore beats an extra of 3.
        val startPage = savedInstanceState?.getInt(STATE_PAGE)
            ?: intent.getIntExtra(EXTRA_PAGE_TO_OPEN, 0).takeIf { it > 0 }
            ?: pickedHitPage
            ?: 1
        showPage(startPage)
        // The opening is tracked only on a fresh start, so a rotation doesn't count as a new
        // opening.
        loadIssue(startPage, savedInstanceState == null)

        // Likewise, the requested article is opened only once and not again after recreation.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_ARTICLE_REF)?.let { articleRef ->
                navigator.startDynamicArticleActivity(catalog, articleRef, PublicationTrackingSource.Other)
            }
        }

        // Registered last, and reached only once catalog is set, which the receiver reads.
        LocalBroadcastManager.getInstance(this).registerReceiver(pageDownloaded, IntentFilter(ACTION_PAGE_DOWNLOADED))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the first page of the current spread, for example 4 for [4|5], so the other
        // orientation reopens there. On the Weekli spread, 1 is saved.
        outState.putInt(STATE_PAGE, currentPage())
    }

    override fun onDestroy() {
        // catalog is unset only when onCreate finished early, before the receiver was registered.
        if (::catalog.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pageDownloaded)
            // Closing is tracked only when the screen ends, not when it is recreated.
            if (isFinishing) {
                SpreadTrackerHelper.getInstance(catalog).trackPublicationClosed()
            }
        }
        super.onDestroy()
    }

    /** Opens the article on [page] that was tapped: the only one directly, or the one picked from them. */
    fun onPageClicked(page: Int) {
        // articles stays empty until loadIssue has copied them, so an early tap opens nothing.
        val onPage = articles.filter { it.page == page }
        if (onPage.size == 1) {
            openArticle(onPage.first())
        } else if (onPage.size > 1) {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.reader_spread_articles_on_page, page))
                .setItems(onPage.map { it.title }.toTypedArray()) { _, which -> openArticle(onPage[which]) }
                .show()
        }
    }

    private fun openArticle(article: Article) {
        navigator.startDynamicArticleActivity(catalog, article.refID, PublicationTrackingSource.Other)
    }

    /** Holds the issue for the article view and loads its articles; a new opening is tracked with its section. */
    private fun loadIssue(startPage: Int, track: Boolean) {
        lifecycleScope.launch {
            val sections: List<Section> = withContext(Dispatchers.IO) {
                // showVisibleSpread takes the same class lock, so within this screen, loading the
                // shared holder and setting its page don't overlap.
                synchronized(ArticleDataHolder::class.java) {
                    val holder = ArticleDataHolder.getInstance()
                    holder.loadData(
                        catalog.customer, catalog.folderId, catalog.catalog, false, startPage,
                        true, true, false, intent.getStringExtra(EXTRA_ARTICLE_REF)
                    )
                    // toList copies, so later changes to the holder don't change this list.
                    articles = holder.articles.toList()
                    holder.sections.toList()
                }
            }
            if (track) {
                // Picks the last listed section starting at or before startPage. With sections on
                // pages 1, 5 and 9 and a start page of 7, that is the one on 5. It is null before
                // the first section.
                val sectionName = sections.lastOrNull { it.page <= startPage }?.title
                SpreadTrackerHelper.getInstance(catalog).trackPublicationOpening(publicationTrackingSource, sectionName)
            }
        }
    }

    private fun positionOf(page: Int): Int = spreads.indexOfFirst { it.leftPage == page || it.rightPage == page }

    private fun showPage(page: Int) {
        val position = positionOf(page)
        if (position >= 0) {
            // Scrolls without animation. showVisibleSpread is called directly because setting the
            // item already shown fires no onPageSelected, and its position check drops the second
            // call when both run.
            pager.setCurrentItem(position, false)
            showVisibleSpread(position)
        }
    }

    private fun currentPage(): Int {
        // Past the issue's spreads, on the Weekli spread, or with no spreads at all, page 1 stands
        // in. The cover spread [0|1] gives its right page, 1.
        val spread = spreads.getOrNull(pager.currentItem) ?: return 1
        return if (spread.leftPage > 0) spread.leftPage else spread.rightPage
    }

    /** Shows where the reader is and tells the spreads that come into view and leave it. */
    private fun showVisibleSpread(position: Int) {
        // Repeat calls for the same position, such as showPage followed by onPageSelected, change
        // nothing.
        if (position == visiblePosition) return
        spreadFragment(visiblePosition)?.onVisibilityChanged(false)
        visiblePosition = position
        spreadFragment(position)?.onVisibilityChanged(true)

        // the Weekli spread after the pages has no page to show
        val spread = spreads.getOrNull(position) ?: run {
            toolbar.subtitle = null
            return
        }
        // [4|5] reads as pages 4 and 5. A spread with one side at 0, such as [0|1] or [6|0], reads
        // as that one page.
        val pages = if (spread.leftPage > 0 && spread.rightPage > 0) {
            getString(R.string.reader_spread_pages, spread.leftPage, spread.rightPage)
        } else {
            getString(R.string.reader_spread_page, maxOf(spread.leftPage, spread.rightPage))
        }
        // During a search, the page text is joined by the query and the number of hit pages.
        toolbar.subtitle = if (hitPages.isEmpty()) pages else getString(R.string.reader_spread_search_hits, pages, searchQuery, hitPages.size)
        synchronized(ArticleDataHolder::class.java) {
            ArticleDataHolder.getInstance().page = currentPage()
        }
    }

    /** The spread at [position]: one of the issue's, or the Weekli spread after them. */
    private fun spreadAt(position: Int): Spread? = if (position == spreads.size) WEEKLI_SPREAD else spreads.getOrNull(position)

    private fun spreadFragment(position: Int): AbstractSpreadFragment? {
        // The fragment is matched when its item id equals the spread's hashCode. Position -1, or
        // any position past the Weekli spread, gives null.
        val spread = spreadAt(position) ?: return null
        return supportFragmentManager.fragments.filterIsInstance<AbstractSpreadFragment>()
            .firstOrNull { it.getItemId() == spread.hashCode() }
    }

    /** The issue's spreads: each page alone, or facing pages with the cover and an even last page alone. */
    private fun spreadsOf(pages: Int, facing: Boolean): List<Spread> = if (facing && pages > 0) {
        // Example: 5 pages in landscape give [0|1], [2|3], [4|5], and 4 pages give [0|1], [2|3],
        // [4|0]. Without the pages > 0 check, an empty issue would still get the cover spread.
        listOf(Spread(0, 1)) + (2..pages step 2).map { Spread(it, if (it < pages) it + 1 else 0) }
    } else {
        (1..pages).map { Spread(it, 0) }
    }

    private inner class SpreadAdapter : FragmentStateAdapter(this@SpreadActivity) {

        /**
         * Adds one extra item for the Weekli spread, but only when the issue has pages.
         */
        override fun getItemCount(): Int = if (spreads.isEmpty()) 0 else spreads.size + 1

        override fun createFragment(position: Int): Fragment = spreads.getOrNull(position)
            ?.let { SpreadPageFragment.newInstance(it, catalog, facing) } ?: SpreadWeekliFragment.newInstance(WEEKLI_SPREAD)

        // Facing and single spreads get ids of their own, so that spreads restored after turning the device are dropped
        override fun getItemId(position: Int): Long = itemIdOf(spreadAt(position)!!)

        /**
         * FragmentStateAdapter uses this to decide which fragments it keeps, so it must accept
         * exactly the ids that getItemId gives.
         */
        override fun containsItem(itemId: Long): Boolean = (spreads + WEEKLI_SPREAD).any { itemIdOf(it) == itemId }

        /**
         * FACING_ID_OFFSET is 2^32, beyond any Int. A hashCode of 17 gives 17 upright and
         * 4294967313 facing, so the ids of the two layouts never meet.
         */
        private fun itemIdOf(spread: Spread): Long = spread.hashCode().toLong() + if (facing) FACING_ID_OFFSET else 0L
    }

    private companion object {
        const val EXTRA_CATALOG = "com.velrotor.reader.catalog"
        const val EXTRA_PROVISIONAL = "com.velrotor.reader.provisional"
        const val EXTRA_PAGE_TO_OPEN = "com.velrotor.reader.action.PAGE_TO_OPEN_ON_START"
        const val EXTRA_ARTICLE_REF = "extra_article_ref"
        const val EXTRA_SEARCH_RESULT_SET = "com.velrotor.reader.search_result_set"
        const val PUBLICATION_TRACKING_SOURCE = "publication_tracking_source"
        const val ACTION_PAGE_DOWNLOADED = "com.velrotor.reader.action.PAGE_DOWNLOADED"
        const val STATE_PAGE = "reader_page"
        const val FACING_ID_OFFSET = 1L shl 32
        /** The Weekli brochures of the reader's region, shown after the issue's last page. */
        val WEEKLI_SPREAD = Spread(0, 0)
    }
}
