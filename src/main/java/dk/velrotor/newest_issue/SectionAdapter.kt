/*
 * Shows section front pages in a RecyclerView as image tiles. submitList hands the list to
 * AsyncListDiffer, which diffs it in the background with DIFF_CALLBACK and then notifies this
 * adapter; getItemCount and onBindViewHolder read differ.currentList. Each bound row loads the
 * section's highest-resolution image with Glide, reports a tap anywhere on the row and each
 * finished image load through the optional Interaction.
 */
package dk.velrotor.newest_issue

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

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
import com.velrotor.reader.base.model.ProvisionalSectionFrontPage

class SectionAdapter(
        private val interaction: Interaction? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Equality is used for both identity and contents, so any changed field is shown as a removal
     * plus an insertion.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ProvisionalSectionFrontPage> = object : DiffUtil.ItemCallback<ProvisionalSectionFrontPage>() {
        override fun areItemsTheSame(oldItem: ProvisionalSectionFrontPage, newItem: ProvisionalSectionFrontPage): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ProvisionalSectionFrontPage, newItem: ProvisionalSectionFrontPage): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Tied to this adapter, so list change notifications reach it as soon as a diff completes.
     */
    private val differ =
        AsyncListDiffer(
            this,
            DIFF_CALLBACK
        )

    /**
     * Uses the same frontpage_item layout as RelatedAdapter for every viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionItem(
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
            is SectionItem -> {
                // The returned Glide target is ignored here.
                holder.bind(differ.currentList.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * currentList stays on the old items until the background diff ends; resubmitting the same
     * list instance does nothing.
     */
    fun submitList(list: List<ProvisionalSectionFrontPage>) {
        differ.submitList(list)
    }

    class SectionItem(
        itemView: View,
        private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView) {


        /**
         * Unlike RelatedAdapter, the whole row is clickable; the Glide target is returned so the
         * load can be cleared.
         */
        fun bind(item: ProvisionalSectionFrontPage) : ViewTarget<ImageView, Drawable> {
            itemView.setOnClickListener {
                // adapterPosition is taken when tapped, so it is -1 (NO_POSITION) if the row has
                // been removed since binding.
                interaction?.onSectionSelected(adapterPosition, item)
            }
            itemView.findViewById<ImageView>(R.id.frontpage_iv).let { iv ->
                val img = item.findImageWithHighestResolution()
                // A null image gives a null URL and no override, ending on missing_image;
                // otherwise the bitmap is decoded at the image's stated width and height, which
                // can exceed the view size.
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
                                        // false keeps Glide's normal error handling, which shows
                                        // missing_image.
                                        return false
                                    }

                                    override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                    ): Boolean {
                                        // Called once per successful load in every row, including
                                        // cache hits, so hosts counting loads see one call per
                                        // bound item.
                                        interaction?.onAnyFrontpageLoaded()
                                        // false lets Glide place the drawable and play the 400 ms
                                        // crossfade.
                                        return false
                                    }

                                }
                        )
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(iv)
            }
        }
    }

    /**
     * Host callbacks; when no Interaction is given, taps and load events are dropped.
     */
    interface Interaction {
        fun onSectionSelected(position: Int, item: ProvisionalSectionFrontPage)
        fun onAnyFrontpageLoaded()

    }


}
