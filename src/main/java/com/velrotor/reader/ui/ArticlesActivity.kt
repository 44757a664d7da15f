/*
 * Reads the issue's Catalog from the starting intent, sets up the shared reader list screen and
 * loads that issue's articles from the database on the IO dispatcher before binding them. The
 * loaded list is immutable, so the adapter never changes after it is set. Taps on a row go to the
 * dynamic article screen through navigator, and taps on the first picture go to the image gallery.
 */
package com.velrotor.reader.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrotor.reader.ImageGalleryActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.storage.Storage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The articles of an issue in page order, opened from the reader's menu: a tap reads the article, a tap on
 * its picture shows all its pictures.
 */
@AndroidEntryPoint
class ArticlesActivity : Hilt_ArticlesActivity() {

    private lateinit var catalog: Catalog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the intent has no catalog extra, so start this screen through createIntent.
        catalog = intent.getSerializableExtra(EXTRA_CATALOG) as Catalog

        val list = showReaderList(R.string.reader_articles_title, catalog)
        list.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            val articles = withContext(Dispatchers.IO) {
                // sortedBy is stable: articles on the same page keep the order the database gave
                // them.
                DatabaseHelper.getDatabaseHelper().getArticles(catalog, null).sortedBy { it.page }
            }
            list.adapter = ArticleAdapter(articles)
            // The empty label is set only after loading: it is shown for zero articles and hidden
            // otherwise.
            findViewById<TextView>(R.id.reader_list_empty).apply {
                setText(R.string.reader_articles_empty)
                visibility = if (articles.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun openArticle(article: Article) {
        navigator.startDynamicArticleActivity(catalog, article.refID, PublicationTrackingSource.Other)
    }

    private inner class ArticleAdapter(private val articles: List<Article>) : RecyclerView.Adapter<ArticleViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder =
            ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reader_article_item, parent, false))

        override fun getItemCount(): Int = articles.size

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            val article = articles[position]
            // A category adds to the page label; e.g. page 4 with no category uses
            // reader_article_page with 4, while category "Sport" uses reader_article_page_category
            // with 4 and "Sport".
            holder.page.text = if (article.categoryName.isEmpty()) {
                getString(R.string.reader_article_page, article.page)
            } else {
                getString(R.string.reader_article_page_category, article.page, article.categoryName)
            }
            holder.title.text = HtmlCompat.fromHtml(article.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
            holder.blurb.text = HtmlCompat.fromHtml(article.blurb, HtmlCompat.FROM_HTML_MODE_COMPACT)
            holder.blurb.visibility = if (article.blurb.isEmpty()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { openArticle(article) }

            val image = article.images.firstOrNull()
            // Visibility and listeners are set on every bind because holders are recycled; a
            // holder reused for an article without pictures keeps its old click listener, but the
            // hidden image cannot be tapped.
            holder.image.visibility = if (image == null) View.GONE else View.VISIBLE
            if (image != null) {
                // Uses the medium size, falling back to the large one when medium is empty.
                val url = image.medium.ifEmpty { image.large }
                val location = image.getImageLocation(url)
                val storage = Storage.getInstance()
                // A copy already in storage is loaded instead of fetching the URL.
                Glide.with(holder.image)
                    .load(if (storage.doesFileExists(location)) storage.getFile(location) else url)
                    .into(holder.image)
                holder.image.setOnClickListener { startActivity(ImageGalleryActivity.createIntent(this@ArticlesActivity, article)) }
            }
        }
    }

    private class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.reader_article_image)
        val page: TextView = view.findViewById(R.id.reader_article_page)
        val title: TextView = view.findViewById(R.id.reader_article_title)
        val blurb: TextView = view.findViewById(R.id.reader_article_blurb)
    }

    companion object {
        private const val EXTRA_CATALOG = "com.velrotor.reader.catalog"

        fun createIntent(context: Context, catalog: Catalog): Intent =
            Intent(context, ArticlesActivity::class.java).putExtra(EXTRA_CATALOG, catalog)
    }
}
