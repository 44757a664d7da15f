/*
 * Feeds ProvisionalItem values to a RecyclerView through ListAdapter, which diffs each submitted
 * list against the previous one using DIFF_CALLBACK. Every ArchiveItem holder keeps the adapter's
 * single callback. On each bind it wires the tap, fills in title and date, and loads the smallest
 * front page with Glide.
 */
package dk.velrotor.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.view.AspectImageView

/** The archive's issues as a grid of front pages with their title and date. */
class ArchiveModuleAdapter(
    private val callback: ArchiveItemClickCallback
) : ListAdapter<ProvisionalItem, ArchiveModuleAdapter.ArchiveItem>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveItem {
        return ArchiveItem(
            LayoutInflater.from(parent.context).inflate(R.layout.archive_module_item, parent, false),
            callback
        )
    }

    override fun onBindViewHolder(holder: ArchiveItem, position: Int) {
        holder.bind(getItem(position))
    }

    class ArchiveItem(
        itemView: View,
        private val callback: ArchiveItemClickCallback
    ) : RecyclerView.ViewHolder(itemView) {
        private val frontPage: AspectImageView = itemView.findViewById(R.id.iv_archive_item)
        private val title: TextView = itemView.findViewById(R.id.tv_archive_item_title)
        private val date: TextView = itemView.findViewById(R.id.tv_archive_item_date)

        fun bind(item: ProvisionalItem) {
            // Set on every bind rather than once in the constructor, because a recycled holder
            // must report the item it shows now.
            itemView.setOnClickListener { callback.onItemClicked(item) }
            title.text = item.titleWithNoDate
            date.text = item.formattedPublicationDate

            val image = item.smallestFrontPage
            // Without a front page the ratio is left as it was. With one, the image view takes the
            // page's shape before the bitmap arrives.
            if (image != null) {
                frontPage.setAspectRatio(image.width, image.height)
            }
            // A null URL or a failed load shows missing_image; the cross-fade lasts
            // CROSSFADE_DURATION milliseconds.
            Glide.with(itemView.context)
                .load(image?.url)
                .apply(RequestOptions().error(R.drawable.missing_image))
                .transition(DrawableTransitionOptions.withCrossFade(CROSSFADE_DURATION))
                .into(frontPage)
        }
    }

    private companion object {
        const val CROSSFADE_DURATION = 400

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProvisionalItem>() {
            // Identity is customer plus catalog, so an issue whose title or date changed is
            // rebound in place instead of being removed and reinserted. areContentsTheSame then
            // uses equals to decide whether it needs rebinding at all.
            override fun areItemsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean =
                oldItem.customer == newItem.customer && oldItem.catalog == newItem.catalog

            override fun areContentsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean =
                oldItem == newItem
        }
    }
}
