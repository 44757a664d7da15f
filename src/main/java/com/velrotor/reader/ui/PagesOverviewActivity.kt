/*
 * Reads the issue's Catalog from the intent and fills the shared reader list screen with a grid
 * holding one cell per page, numbered from 1. Each cell shows the page's thumbnail only when
 * storage has it. A tap sets the page as this activity's result under EXTRA_PAGE and finishes;
 * SectionsOverviewActivity reuses that key for its own result.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrotor.reader.R
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.utils.storage.Storage
import dagger.hilt.android.AndroidEntryPoint

/** The thumbnails of all pages of an issue, opened from the reader's menu; a tap returns the page to the reader. */
@AndroidEntryPoint
class PagesOverviewActivity : Hilt_PagesOverviewActivity() {

    private lateinit var catalog: Catalog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the intent lacks the catalog extra; createIntent puts it there.
        catalog = intent.getSerializableExtra(EXTRA_CATALOG) as Catalog

        val metrics = resources.displayMetrics
        // Columns are the width in dp divided by 110, with at least 2; e.g. 1080 px at density
        // 2.625 is about 411 dp, giving 3 columns, while a 200 dp width still gets 2.
        val columns = maxOf(2, (metrics.widthPixels / metrics.density / COLUMN_WIDTH_DP).toInt())
        val list = showReaderList(R.string.reader_pages_title, catalog)
        list.layoutManager = GridLayoutManager(this, columns)
        list.adapter = PageAdapter()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
            PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reader_page_item, parent, false))

        override fun getItemCount(): Int = catalog.pages

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // Positions start at 0 and pages at 1: position 0 is page 1, and the last position is
            // page catalog.pages.
            val page = position + 1
            holder.number.text = page.toString()
            val storage = Storage.getInstance()
            val thumbnail = catalog.getThumbnailForPage(page)
            if (storage.doesFileExists(thumbnail)) {
                Glide.with(holder.thumbnail).load(storage.getFile(thumbnail)).into(holder.thumbnail)
            } else {
                // Clearing matters for recycled cells, which would otherwise keep the previous
                // page's thumbnail.
                Glide.with(holder.thumbnail).clear(holder.thumbnail)
            }
            holder.thumbnail.contentDescription = getString(R.string.reader_spread_page, page)
            holder.itemView.setOnClickListener {
                // The result carries the 1-based page number shown in the cell.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_PAGE, page))
                finish()
            }
        }
    }

    private class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.reader_page_thumbnail)
        val number: TextView = view.findViewById(R.id.reader_page_number)
    }

    companion object {
        /** The page picked, in the result of this screen and of the [SectionsOverviewActivity]. */
        const val EXTRA_PAGE = "com.velrotor.reader.page"
        private const val EXTRA_CATALOG = "com.velrotor.reader.catalog"
        private const val COLUMN_WIDTH_DP = 110

        fun createIntent(context: Context, catalog: Catalog): Intent =
            Intent(context, PagesOverviewActivity::class.java).putExtra(EXTRA_CATALOG, catalog)
    }
}
