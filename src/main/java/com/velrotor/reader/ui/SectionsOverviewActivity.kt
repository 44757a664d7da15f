/*
 * Reads the issue's Catalog from the intent, loads its articles from the database on the IO
 * dispatcher and turns them into sections with Section.fromArticles before binding the list. Each
 * row shows the section's title, its first page and that page's thumbnail when storage has it. A
 * tap returns the page under PagesOverviewActivity.EXTRA_PAGE, so the caller can read this result
 * like the one from the page overview.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrotor.reader.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.utils.storage.Storage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sections of an issue (the runs of pages of one category) with their first pages, opened from the
 * reader's menu; a tap returns the section's first page to the reader.
 */
@AndroidEntryPoint
class SectionsOverviewActivity : Hilt_SectionsOverviewActivity() {

    private lateinit var catalog: Catalog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the intent lacks the catalog extra; start this screen through createIntent.
        catalog = intent.getSerializableExtra(EXTRA_CATALOG) as Catalog

        val list = showReaderList(R.string.reader_sections_title, catalog)
        list.layoutManager = LinearLayoutManager(this)
        // The database is read off the main thread; the lifecycle scope cancels the work if the
        // activity is destroyed first.
        lifecycleScope.launch {
            val sections = withContext(Dispatchers.IO) {
                Section.fromArticles(DatabaseHelper.getDatabaseHelper().getArticles(catalog, null))
            }
            list.adapter = SectionAdapter(sections)
            // The empty label is set only after loading: it is shown for zero sections and hidden
            // otherwise.
            findViewById<TextView>(R.id.reader_list_empty).apply {
                setText(R.string.reader_sections_empty)
                visibility = if (sections.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private inner class SectionAdapter(private val sections: List<Section>) : RecyclerView.Adapter<SectionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
            SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reader_section_item, parent, false))

        override fun getItemCount(): Int = sections.size

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            val section = sections[position]
            holder.title.text = section.title
            // The page label and the thumbnail both use section.page, the page that a tap returns.
            holder.page.text = getString(R.string.reader_section_from_page, section.page)
            val storage = Storage.getInstance()
            val thumbnail = catalog.getThumbnailForPage(section.page)
            if (storage.doesFileExists(thumbnail)) {
                Glide.with(holder.thumbnail).load(storage.getFile(thumbnail)).into(holder.thumbnail)
            } else {
                // Clearing stops a recycled row from keeping another section's thumbnail when this
                // page has none stored.
                Glide.with(holder.thumbnail).clear(holder.thumbnail)
            }
            holder.itemView.setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra(PagesOverviewActivity.EXTRA_PAGE, section.page))
                finish()
            }
        }
    }

    private class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.reader_section_thumbnail)
        val title: TextView = view.findViewById(R.id.reader_section_title)
        val page: TextView = view.findViewById(R.id.reader_section_page)
    }

    companion object {
        /**
         * This is the same key string as in the other reader list screens, but each screen reads
         * only the extra its own createIntent wrote.
         */
        private const val EXTRA_CATALOG = "com.velrotor.reader.catalog"

        fun createIntent(context: Context, catalog: Catalog): Intent =
            Intent(context, SectionsOverviewActivity::class.java).putExtra(EXTRA_CATALOG, catalog)
    }
}
