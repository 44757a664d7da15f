package dk.velrotor.search

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.SearchResult
import com.velrotor.reader.base.model.json.ArchiveSearchResultItem
import java.text.SimpleDateFormat
import java.util.Locale

class SearchResultAdapter(
    private val interaction: Interaction? = null,
) : RecyclerView.Adapter<SearchResultAdapter.SearchResultItemViewHolder>() {

    private var archiveSearchResultItemsList: MutableList<ArchiveSearchResultItem> =
        mutableListOf()

    interface Interaction {
        fun onItemSelected(searchResults: List<SearchResult>)
        fun onSearchResultListCleared()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultItemViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_result_item, parent, false)
        return SearchResultItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchResultItemViewHolder, position: Int) {
        val archiveSearchResultItem = archiveSearchResultItemsList[position]

        holder.titleTv?.text = archiveSearchResultItem.title
        archiveSearchResultItem.textSnippets.firstOrNull()?.also {
            holder.contentTv?.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
        }

        // Date
        val inFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = inFormat.parse(archiveSearchResultItem.publicationDate)
        val outputFormat = SimpleDateFormat(
            ContextHolder.getInstance().appResources.getString(R.string.archive_search_date),
            Locale.getDefault()
        )
        val dateString = outputFormat.format(date)
        holder.dateTv?.text = dateString

        holder.searchItemContainer?.setOnClickListener {
            // the hits, the tapped one first
            val searchResults = archiveSearchResultItemsList
                .filter { item ->
                    item.customer == archiveSearchResultItem.customer
                            && item.catalog == archiveSearchResultItem.catalog
                }
                .sortedByDescending { it === archiveSearchResultItem }
            interaction?.onItemSelected(searchResults)
        }
    }

    override fun getItemCount(): Int {
        return archiveSearchResultItemsList.size
    }

    internal fun setList(newarchiveSearchResultItemsList: List<ArchiveSearchResultItem>) {
        if (newarchiveSearchResultItemsList.isEmpty()) {
            // If the new list is empty, reset the list and
            // notify the interaction that it was cleared.
            archiveSearchResultItemsList.clear()
            interaction?.onSearchResultListCleared()
        } else {
            archiveSearchResultItemsList =
                (archiveSearchResultItemsList + newarchiveSearchResultItemsList) as MutableList<ArchiveSearchResultItem>
        }
        notifyDataSetChanged()
    }

    inner class SearchResultItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView? = view.findViewById<View>(R.id.search_result_title) as? TextView
        val contentTv: TextView? = view.findViewById<View>(R.id.search_result_content) as? TextView
        val dateTv: TextView? = view.findViewById<View>(R.id.search_result_date) as? TextView
        val searchItemContainer: View? = view.findViewById(R.id.archive_search_cardview)
    }
}
