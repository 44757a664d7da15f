/*
 * Starts the app's screens by building explicit Intents. Most methods name the target activity,
 * attach extras under the private keys in the companion object and pass the Intent to start. The
 * article screens share articleIntent for the catalog extras, while the bookmark path builds its
 * own Intent and may shrink the article list it sends. start adds FLAG_ACTIVITY_NEW_TASK to every
 * Intent, so each launch works from a context that is not an activity.
 */
package com.velrotor.reader.base.navigator

import android.content.Context
import android.content.Intent
import com.velrotor.reader.DynamicActivity
import com.velrotor.reader.SpreadActivity
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.parsers.URI_TARGET_QUERY
import com.velrotor.reader.base.parsers.URI_TARGET_TITLE
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.android.SystemUtil
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity
import java.io.Serializable

/** Opens the app's screens, each in a new task from the application context. */
class Navigator(private val context: Context) {

    /**
     * CLEAR_TOP clears the activities stacked above an existing UniverseActivity in the task.
     */
    fun startUniverseActivity() {
        start(Intent(context, UniverseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun startOnlineEnvironmentActivity() {
        start(Intent(context, ZGOOnlineEnvironmentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** Opens the issue reader with the extras [intent] carries (catalog, provisional, page, article, search result). */
    fun startSpreadActivity(intent: Intent) {
        // setClass changes the caller's own Intent in place, keeping its extras and flags, and
        // start then adds NEW_TASK to that same Intent.
        start(intent.setClass(context, SpreadActivity::class.java))
    }

    fun startDynamicArticleActivity(catalog: Catalog, articleRefID: String, publicationTrackingSource: PublicationTrackingSource) {
        start(articleIntent(catalog, publicationTrackingSource).putExtra(EXTRA_ARTICLE_REF, articleRefID))
    }

    /** Opens the articles of [catalog] at the first one. */
    fun startDynamicArticleActivityNoRefId(catalog: Catalog, publicationTrackingSource: PublicationTrackingSource) {
        start(articleIntent(catalog, publicationTrackingSource))
    }

    /** Opens [article], paging through [bookmarkedArticles]. */
    fun startDynamicArticleFromBookmarks(article: Article, bookmarkedArticles: List<Article>) {
        // Copying into an ArrayList gives a Serializable list that can be measured and put in the
        // Intent.
        val articles = ArrayList(bookmarkedArticles)
        // An Intent holds about 1 MB: past that only the opened article goes along
        val extraArticles = if (SystemUtil.sizeof(articles) < MAX_ARTICLES_BYTES) articles else arrayListOf(article)
        // The cast to Serializable picks the putExtra overload for the list. Example: a bookmark
        // list measured at 350000 bytes is at or over MAX_ARTICLES_BYTES, so only a one-item list
        // holding the opened article is sent.
        val intent = Intent(context, DynamicActivity::class.java)
            .putExtra(EXTRA_CUSTOMER, article.customer)
            .putExtra(EXTRA_FOLDER, article.folderID)
            .putExtra(EXTRA_CATALOG_ID, article.catalogNumber)
            .putExtra(EXTRA_ARTICLE_REF, article.refID)
            .putExtra(EXTRA_ARTICLES, extraArticles as Serializable)
            .putExtra(EXTRA_BOOKMARK, true)
            .putExtra(TRACKING_SOURCE, "Bookmark")
        start(intent)
    }

    /** Opens the main screen to search for [query], in the publication [title] when given. */
    fun startSearchModule(query: String, title: String?) {
        val intent = Intent(context, UniverseActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(URI_TARGET_QUERY, query)
        // When title is null the title extra is left out entirely, so the receiver finds no key
        // rather than a null value.
        title?.let { intent.putExtra(URI_TARGET_TITLE, it) }
        start(intent)
    }

    /** Opens the main screen on the tab bar item at [position] (past the bottom bar: an item of the menu tab). */
    fun startNavigateToTabbarItem(position: Int) {
        start(
            Intent(context, UniverseActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_TAB_BAR_ITEM, position)
        )
    }

    fun startPodcastOverviewActivity(podcastId: String) {
        start(Intent(context, PodcastOverviewActivity::class.java).putExtra(EXTRA_PODCAST_ID, podcastId))
    }

    fun startAudioQueueActivity() {
        start(Intent(context, AudioQueueActivity::class.java))
    }

    /**
     * The tracking source goes under two keys, PUBLICATION_TRACKING_SOURCE and TRACKING_SOURCE;
     * the bookmark path sets only TRACKING_SOURCE.
     */
    private fun articleIntent(catalog: Catalog, publicationTrackingSource: PublicationTrackingSource): Intent =
        Intent(context, DynamicActivity::class.java)
            .putExtra(EXTRA_CUSTOMER, catalog.customer)
            .putExtra(EXTRA_FOLDER, catalog.folderId.toString())
            .putExtra(EXTRA_CATALOG_ID, catalog.catalog)
            .putExtra(PUBLICATION_TRACKING_SOURCE, publicationTrackingSource.source)
            .putExtra(TRACKING_SOURCE, publicationTrackingSource.source)

    /**
     * On Android, starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
     * throws, so every method here goes through this call.
     */
    private fun start(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The keys are private, so the opened activities can match them only by their string values.
     */
    companion object {
        private const val EXTRA_CUSTOMER = "extra_customer"
        private const val EXTRA_FOLDER = "extra_folder"
        private const val EXTRA_CATALOG_ID = "extra_catalog_id"
        private const val EXTRA_ARTICLE_REF = "extra_article_ref"
        private const val EXTRA_ARTICLES = "extra_articles"
        private const val EXTRA_BOOKMARK = "extra_bookmark"
        private const val TRACKING_SOURCE = "tracking_source"
        private const val PUBLICATION_TRACKING_SOURCE = "publication_tracking_source"
        private const val EXTRA_TAB_BAR_ITEM = "extra_tab_bar_item"
        private const val EXTRA_PODCAST_ID = "podcast_id"
        private const val MAX_ARTICLES_BYTES = 300000
    }
}
