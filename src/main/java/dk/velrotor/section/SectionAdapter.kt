/*
 * Displays section front pages as image tiles in a RecyclerView. A list passed to submitList goes
 * to an AsyncListDiffer, which compares it with the current list using DIFF_CALLBACK off the main
 * thread and then sends the changes to this adapter. Item count and binding both read the differ's
 * currentList. Each SectionItem forwards clicks to the optional Interaction and loads its image
 * with Glide.
 */
package dk.velrotor.section

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.velrotor.reader.base.model.ProvisionalSectionFrontPage
import com.velrotor.reader.base.model.json.modules.SectionModuleConfiguration

class SectionAdapter (

    private val interaction: Interaction? = null,
    val moduleConfiguration: SectionModuleConfiguration

): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both checks use equals, so an item whose data changes is treated as a removal plus an
     * insertion, not an in-place change.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ProvisionalSectionFrontPage> =
        object : DiffUtil.ItemCallback<ProvisionalSectionFrontPage>() {

            override fun areItemsTheSame(
                oldItem: ProvisionalSectionFrontPage,
                newItem: ProvisionalSectionFrontPage
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ProvisionalSectionFrontPage,
                newItem: ProvisionalSectionFrontPage
            ): Boolean {
                return oldItem == newItem
            }
        }
    /**
     * Passing this adapter makes the differ dispatch its computed updates straight to it.
     */
    private val differ = AsyncListDiffer(
        this,
        DIFF_CALLBACK
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SectionItem(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.section_module_item, parent, false),
            interaction
        )
    }

    /**
     * Only SectionItem holders exist, because onCreateViewHolder creates no other type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is SectionItem -> {

                holder.bind(differ.currentList[position],moduleConfiguration)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The new list becomes currentList only after the diff finishes, and passing the same list
     * instance again is ignored.
     */
    fun submitList(list: List<ProvisionalSectionFrontPage>){
        differ.submitList(list)
    }

    class SectionItem constructor
        (itemView: View,
        private val interaction: Interaction?,
         )
        : RecyclerView.ViewHolder(itemView) {

        // Runs on every bind, so the click listener always captures the item currently shown. The
        // returned Glide target is unused by onBindViewHolder.
        fun bind(item: ProvisionalSectionFrontPage, moduleConfiguration: SectionModuleConfiguration) : ViewTarget<ImageView, Drawable> {

            itemView.setOnClickListener {
                interaction?.onItemSelected(item)
            }

            val sectionImage = itemView.findViewById<ImageView>(R.id.section_iv)
            val provisionalImage = item.findImageWithHighestResolution()

            // With no image the URL is null and no fallback is set, so Glide shows the error
            // drawable. The size override applies only when an image exists.
            return Glide.with(itemView.context)
                .load(provisionalImage?.url)
                .apply(RequestOptions().error(R.drawable.missing_image))
                .apply(provisionalImage?.let { RequestOptions().override(it.width, it.height) } ?: RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .into(sectionImage)

        }

    }

    interface Interaction{
        fun onItemSelected(item: ProvisionalSectionFrontPage)
    }
}
