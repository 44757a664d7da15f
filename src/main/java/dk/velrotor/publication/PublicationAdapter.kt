/*
 * Shows ProvisionalItem issues in a RecyclerView through ListAdapter, so DiffUtil works out which
 * rows changed between submitted lists. Each row loads the item's smallest front page with Glide
 * and reports taps to the Interaction passed in. The caption is chosen per row from the module
 * configuration flags.
 */
package dk.velrotor.publication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.json.modules.PublicationModuleConfiguration
import com.velrotor.reader.base.utils.DateHelper

/** The issues of the publication module: front page, and the date or title as the configuration asks. */
class PublicationAdapter(
    private val interaction: Interaction,
    private val moduleConfiguration: PublicationModuleConfiguration
) : ListAdapter<ProvisionalItem, PublicationAdapter.PublicationItemViewHolder>(DIFF_CALLBACK) {

    interface Interaction {
        fun onItemSelected(item: ProvisionalItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationItemViewHolder =
        PublicationItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.publication_item, parent, false))

    override fun onBindViewHolder(holder: PublicationItemViewHolder, position: Int) {
        val item = getItem(position)
        // showCustomTitle is checked first, so it wins when both flags are set; with neither flag
        // set, the caption is null.
        val caption = when {
            moduleConfiguration.showCustomTitle -> item.titleWithNoDate
            moduleConfiguration.showDate ->
                DateHelper.convertYYYYMMDD2Format(item.publicationDate, moduleConfiguration.moduleDateFormat)
            else -> null
        }
        holder.caption.text = caption
        // A null or empty caption hides the view, so the row takes no space for it.
        holder.caption.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE

        val image = item.smallestFrontPage
        // Glide shows the error drawable when loading fails and, since no fallback is set, also
        // when there is no front page and the url is null.
        Glide.with(holder.frontPage.context)
            .load(image?.url)
            .error(R.drawable.missing_image)
            .transition(DrawableTransitionOptions().crossFade(400))
            .into(holder.frontPage)
        holder.frontPage.contentDescription = item.formattedPublicationDate
        // The listener captures this row's item; rebinding a recycled view replaces it with the
        // new item.
        holder.itemView.setOnClickListener { interaction.onItemSelected(item) }
    }

    class PublicationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val frontPage: ImageView = view.findViewById(R.id.iv_publication_item_front_page)
        val caption: TextView = view.findViewById(R.id.tv_publication_item_caption)
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProvisionalItem>() {
            // Identity is the pair of customer and catalog. A row with the same pair but other
            // changed fields is rebound in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean =
                oldItem.customer == newItem.customer && oldItem.catalog == newItem.catalog

            override fun areContentsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean =
                oldItem == newItem
        }
    }
}
