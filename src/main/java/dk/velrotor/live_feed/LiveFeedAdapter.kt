/*
 * Shows live feed items as cards through a ListAdapter. Every list passed to submitList is first
 * narrowed by currentItems, which drops cancelled and expired items. DiffUtil then compares it
 * with the shown list by guid and a set of visible fields. Binding fills the kicker (falling back
 * to category), title, published time, badges and an optional image, and forwards taps to the
 * Interaction. A non-null module configuration fixes the card width and can turn images off.
 */
package dk.velrotor.live_feed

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
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.json.modules.LiveFeedModuleConfiguration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cards of the live news: the current items (neither cancelled nor past their end date) with their
 * image, kicker, title and time. In a module (with its configuration) the cards are of a fixed width.
 */
class LiveFeedAdapter(
    private val interaction: Interaction?,
    private val moduleConfiguration: LiveFeedModuleConfiguration?
) : ListAdapter<FullRSS, LiveFeedAdapter.LiveFeedItemViewHolder>(DIFF_CALLBACK) {

    interface Interaction {
        fun onItemSelected(item: FullRSS, position: Int)
    }

    /**
     * A null list passes through as null, which clears the adapter.
     */
    override fun submitList(list: List<FullRSS>?) {
        super.submitList(list?.currentItems())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_feed_item, parent, false)
        if (moduleConfiguration != null) {
            // The inflated view already has layout params because inflate was given the parent, so
            // its width can be set directly.
            view.layoutParams.width = parent.resources.getDimensionPixelSize(R.dimen.live_feed_card_width)
        }
        return LiveFeedItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: LiveFeedItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.kicker.text = item.kicker.ifBlank { item.category }
        holder.title.text = item.title
        holder.published.text = item.published
        holder.breakingNews.visibility = if (item.isBreakingNews) View.VISIBLE else View.GONE
        holder.paid.visibility = if (item.isProtected) View.VISIBLE else View.GONE

        // A blank image URL or disableImages hides the image. Both branches set visibility because
        // a recycled holder keeps the previous item's state.
        if (item.image.isBlank() || moduleConfiguration?.disableImages == true) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            Glide.with(holder.image.context)
                .load(item.image)
                .centerCrop()
                .transition(DrawableTransitionOptions().crossFade(400))
                .into(holder.image)
        }

        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read when the card is tapped, so the position is current
            // even after items moved without a rebind. It is NO_POSITION if the holder was
            // removed.
            interaction?.onItemSelected(item, holder.bindingAdapterPosition)
        }
    }

    class LiveFeedItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_live_feed_card_image)
        val kicker: TextView = view.findViewById(R.id.tv_live_feed_card_kicker)
        val title: TextView = view.findViewById(R.id.tv_live_feed_card_title)
        val published: TextView = view.findViewById(R.id.tv_live_feed_card_published)
        val breakingNews: TextView = view.findViewById(R.id.tv_live_feed_card_breaking_news)
        val paid: ImageView = view.findViewById(R.id.iv_live_feed_card_paid)
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FullRSS>() {
            override fun areItemsTheSame(oldItem: FullRSS, newItem: FullRSS): Boolean =
                oldItem.guid == newItem.guid

            // Only these fields count as content. A change only to the published time or category
            // will not rebind a card whose guid is unchanged.
            override fun areContentsTheSame(oldItem: FullRSS, newItem: FullRSS): Boolean =
                oldItem.lastChangeDate == newItem.lastChangeDate && oldItem.title == newItem.title
                        && oldItem.image == newItem.image && oldItem.kicker == newItem.kicker
                        && oldItem.isBreakingNews == newItem.isBreakingNews && oldItem.isProtected == newItem.isProtected
        }
    }
}

private const val LIVE_FEED_DATE_PATTERN = "dd.MM.yyyy HH:mm"

/** The items that are shown: not cancelled and not past their end date (dd.MM.yyyy HH:mm). */
internal fun List<FullRSS>.currentItems(): List<FullRSS> {
    // An end date that fails to parse keeps the item visible. An end date exactly equal to now
    // drops it, because after is strict. Dates are read in the device's locale and time zone.
    val now = Date()
    val format = SimpleDateFormat(LIVE_FEED_DATE_PATTERN, Locale.getDefault())
    return filter { item ->
        val end = try {
            format.parse(item.endDate)
        } catch (e: ParseException) {
            null
        }
        !item.isCanceled && (end == null || end.after(now))
    }
}
