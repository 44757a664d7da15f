/*
 * Shows consent links as a RecyclerView list of text rows. setItems replaces the whole list and
 * redraws every row. Each bound row renders the link name as an HTML anchor to its URL. A tap on
 * the row's text view passes that URL to the optional Interaction; with no Interaction, the tap
 * reports nothing.
 */
package com.velrotor.reader.ui.tracking.consent

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R

class ConsentLinksAdapter(
        context: Context,
        private val interaction: Interaction? = null
) : RecyclerView.Adapter<ConsentLinksAdapter.ConsentLinkViewHolder>() {

    /**
     * Keeps the given list by reference; notifyDataSetChanged rebinds all visible rows.
     */
    fun setItems(newListOfItems: List<ConsentLinkItem>) {
        consentLinksList = newListOfItems
        notifyDataSetChanged()
    }

    private val inflater = LayoutInflater.from(context)

    private var consentLinksList = emptyList<ConsentLinkItem>()

    class ConsentLinkViewHolder(
            itemview: View,
            private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemview) {

        val consentLinkTextView: TextView = itemView.findViewById(R.id.consent_link_text_view)

        // Called from every onBindViewHolder, so the listener always carries the URL of the item
        // currently bound to this row.
        fun bind(item: ConsentLinkItem) {
            consentLinkTextView.setOnClickListener {
                interaction?.onLinkClicked(item.consentLinkUrl)
            }
        }
    }

    interface Interaction {
        fun onLinkClicked(url: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentLinkViewHolder {
        val itemVeiw = inflater.inflate(R.layout.consent_link_item, parent, false)

        return ConsentLinkViewHolder(
                itemVeiw,
                interaction
        )
    }

    override fun getItemCount(): Int {
        return consentLinksList.size
    }

    override fun onBindViewHolder(holder: ConsentLinkViewHolder, position: Int) {
        val currentPosition = consentLinksList[position]
        // For a name N and URL U this builds <a href="U">N</a>; both values are inserted as they
        // are, so any markup characters in them are parsed as HTML.
        val link = "<a href=\"" + currentPosition.consentLinkUrl + "\">" + currentPosition.consentLinkName + "</a>"

        holder.consentLinkTextView.text = Html.fromHtml(link, Html.FROM_HTML_MODE_COMPACT)

        holder.bind(currentPosition)
    }

}
