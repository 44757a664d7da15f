/*
 * Shows provisional issue front pages in a RecyclerView, each as a cover image with an optional
 * title. Callers pass a new list to submitList, AsyncListDiffer compares it with the current list
 * off the main thread using DIFF_CALLBACK, and then it notifies this adapter. getItemCount and
 * onBindViewHolder both read differ.currentList. Each bound row loads its smallest front-page
 * image with Glide and reports taps and finished image loads through the optional Interaction.
 */
package dk.velrotor.newest_issue

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem

class RelatedAdapter(
        private val interaction: Interaction? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both checks use ==, so an item counts as the same only when it is fully equal; a change to
     * any field shows up as a removal plus an insertion, not an in-place change.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ProvisionalItem> = object : DiffUtil.ItemCallback<ProvisionalItem>() {
        override fun areItemsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ProvisionalItem, newItem: ProvisionalItem): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Built with this adapter, so the differ sends its insert, remove and move notifications
     * straight to it after each diff.
     */
    private val differ =
        AsyncListDiffer(
            this,
            DIFF_CALLBACK
        )

    /**
     * viewType is ignored, and every row inflates frontpage_item; attachToRoot is false because
     * the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RelatedItem(
            LayoutInflater.from(parent.context).inflate(
                R.layout.frontpage_item,
                parent,
                false
            ),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RelatedItem -> {
                // The Glide target that bind returns is dropped here.
                holder.bind(differ.currentList.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }


    /**
     * The diff runs in the background, so currentList keeps the old items until it finishes;
     * passing the same list instance again is ignored, so pass a new list to trigger an update.
     */
    fun submitList(list: List<ProvisionalItem>) {
        differ.submitList(list)
    }

    class RelatedItem(
        itemView: View,
        private val interaction: Interaction?,
    ): RecyclerView.ViewHolder(itemView) {
        /**
         * Only the image is clickable, not the whole row; returns the Glide target so callers can
         * cancel or clear the load.
         */
        fun bind(item: ProvisionalItem): ViewTarget<ImageView, Drawable> {
            itemView.findViewById<ImageView>(R.id.frontpage_iv).let { iv ->
                val img = item.smallestFrontPage
                iv.setOnClickListener {
                    // adapterPosition is read at tap time, so it follows later moves and is -1
                    // (NO_POSITION) if the row was removed meanwhile.
                    interaction?.onRelatedSelected(adapterPosition, item)
                }

                itemView.findViewById<TextView>(R.id.tv_frontpage_item_title).text =
                    formatTitle(item)

                // With no image the URL is null and no size override is applied, so Glide ends on
                // missing_image; otherwise it decodes at the image's own size, e.g. 300x400, and
                // crossfades in over 400 ms.
                return Glide.with(itemView.context)
                        .load(img?.url)
                        .apply(
                                RequestOptions()
                                        .error(R.drawable.missing_image)
                        )
                        .apply(
                                if (img != null) RequestOptions().override(img.width, img.height) else RequestOptions()
                        )
                        .listener(
                                object : RequestListener<Drawable> {

                                    override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide go on to show the error
                                        // drawable.
                                        return false
                                    }

                                    override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        // Fires for every successful load in every row, cached
                                        // ones included, so the listener may be called many times
                                        // per list.
                                        interaction?.onAnyFrontpageLoaded()
                                        // Returning false lets Glide set the drawable into iv and
                                        // run the crossfade.
                                        return false
                                    }

                                }
                        )
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(iv)
            }
        }

        // Only this customer shows a title below the front page
        private fun formatTitle(item: ProvisionalItem) : String? {
            if (item.customer == "zgosonntagsreport") {
                return item.titleWithNoDate
            }

            // The empty string clears any title a recycled row still shows from a previous item.
            return ""
        }
    }

    /**
     * Callbacks to the host screen; both are skipped when the adapter was built without one.
     */
    interface Interaction {
        fun onRelatedSelected(position: Int, item: ProvisionalItem)
        fun onAnyFrontpageLoaded()
    }


}
