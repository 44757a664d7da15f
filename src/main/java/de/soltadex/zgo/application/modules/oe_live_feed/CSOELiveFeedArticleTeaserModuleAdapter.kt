/*
 * Shows FullRSS live-feed entries as rows in a RecyclerView. New lists go in through submitList to
 * an AsyncListDiffer, which compares them against the current list using DIFF_CALLBACK and sends
 * the resulting change notifications to this adapter. getItemCount and onBindViewHolder both read
 * differ.currentList, so they always agree on size and order. onCreateViewHolder inflates the row
 * and stores the parent's context, which the row click later hands to Interaction. Binding resets
 * every text view so that recycled rows keep no stale text, marks protected titles with an icon,
 * builds the info line, loads the image and wires the clicks.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.utils.L

import de.soltadex.ozapp.R

/**
 * The constructor context is used only to build the inflater; the context property below is filled
 * separately.
 */
class CSOELiveFeedArticleTeaserModuleAdapter(context: Context,
                                         private val interaction: Interaction? = null
) : RecyclerView.Adapter<CSOELiveFeedArticleTeaserModuleAdapter.CSOELiveFeedArticleTeaserItemViewHolder>() {

    private val inflater : LayoutInflater
    /**
     * Assigned in every onCreateViewHolder call; reading it before any holder has been created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context : Context

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Must be declared before differ, because property initializers run in declaration order and
     * differ takes this callback when it is built.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FullRSS>() {
        override fun areItemsTheSame(oldItem: FullRSS, newItem: FullRSS): Boolean {
            L.d("kaitester","areItemsTheSame: " + (oldItem.guid == newItem.guid))
            // Two entries are the same row when their guids are equal, even if their other fields
            // differ.
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: FullRSS, newItem: FullRSS): Boolean {
            L.d("kaitester", "areContentsTheSame: olditem: " + oldItem.title + " newitem: " + newItem.title + " \noldimage: " + oldItem.image + " newimage: " + newItem.image)
            // Any difference in these fields makes DiffUtil rebind the row; published, readingTime
            // and lastChangeDate are not compared, so a change in only those leaves the row as it
            // is.
            return checkValues(oldItem.guid, newItem.guid)
                    && checkValues(oldItem.title, newItem.title)
                    && checkValues(oldItem.description, newItem.description)
                    && checkValues(oldItem.image, newItem.image)
                    && checkValues(oldItem.category, newItem.category)
                    && checkValues(oldItem.blurb, newItem.blurb)
                    && checkValues(oldItem.byline, newItem.byline)
                    && checkValues(oldItem.kicker, newItem.kicker)
                    && checkValues(oldItem.source, newItem.source)
                    && (oldItem.isBreakingNews == newItem.isBreakingNews)
                    && (oldItem.isProtected == newItem.isProtected)
                    && (oldItem.isCanceled == newItem.isCanceled)
                    && (oldItem.isTop == newItem.isTop)
        }

        // Null-safe equality: both null gives true, one null gives false (null vs "" is false),
        // otherwise the strings are compared.
        private fun checkValues(input1 : String?, input2: String?) : Boolean {
            return if (input1 != null && input2 != null) input1 == input2 else input1 == null && input2 == null
        }
    }

    private val differ : AsyncListDiffer<FullRSS> = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * The diff runs off the main thread and currentList changes only when it finishes; passing the
     * same list instance again does nothing, so changes need a new list.
     */
    fun submitList(list: List<FullRSS>){
        differ.submitList(list)
    }


    override fun onBindViewHolder(holder: CSOELiveFeedArticleTeaserItemViewHolder, position: Int) {

        val item = differ.currentList.get(position)
        //set title
        val articleTitle = item.title
        checkAndAddTextToTextView(articleTitle,holder.titleTextView)
        // Tests the view rather than item.title, so a blank title gets no icon.
        if (item.isProtected && !holder.titleTextView.text.isNullOrBlank())
        {
            // The icon's ImageSpan covers index 0 and the second space is the gap, so "Headline"
            // becomes "  Headline" with the icon in front.
            val spString = SpannableString("  " + item.title)
            val subscriptionImageDrawable = ContextCompat.getDrawable(ContextHolder.getInstance().context,R.drawable.ic_drawer_category_plus)
            // Explicit bounds are needed because a drawable's default bounds are empty and
            // ImageSpan would draw nothing.
            subscriptionImageDrawable?.setBounds(0,0,subscriptionImageDrawable.intrinsicWidth,subscriptionImageDrawable.intrinsicHeight)
            if (subscriptionImageDrawable != null) {
                spString.setSpan(ImageSpan(subscriptionImageDrawable,ImageSpan.ALIGN_BASELINE),0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            holder.titleTextView.text = spString
        }
        //set blurb text
        val blurb = item.blurb
        checkAndAddTextToTextView(blurb,holder.blurbTextView)
        //set author text
        val authorText = item.byline
        checkAndAddTextToTextView(authorText, holder.authorTextView)
        //set subcategory text
        val subCategoryText = item.kicker
        checkAndAddTextToTextView(subCategoryText, holder.subcategoryTextView)
        // The prefix is only shown next to a non-blank byline and is cleared otherwise, so a
        // recycled row does not keep it.
        if (!holder.authorTextView.text.isNullOrBlank())
        {
            checkAndAddTextToTextView("Von ", holder.authorTextViewPrefix)
        }
        else
        {
            holder.authorTextViewPrefix.text = ""
        }
        //set info text
        val published = item.published
        val readTime = item.readingTime
        // With category "Politik", published "12:00" and readingTime 5 this gives "Politik / 12:00
        // Uhr / Lesedauer: 5 min.", with only "Politik" bold.
        val infoTail = " / ${published} Uhr / Lesedauer: ${readTime} min."
        val category = item.category
        val spannableStringbuilder = SpannableStringBuilder()
        val boldSpan = StyleSpan(BOLD)
        spannableStringbuilder.append(category, boldSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringbuilder.append(infoTail)
        // infoTail always contains text, so the info line is set on every bind.
        if (spannableStringbuilder.isNotBlank())
        {
            holder.liveFeedItemInfoTextView.text = spannableStringbuilder
        }
        //Set image
        val imageUrl = item.image
        // lastChangeDate serves as the image version for Glide's cache key.
        fetchImageToImageView(imageUrl,holder.liveFeedItemImageView,item.lastChangeDate)
        //set on click listener
        //set on click listener of whole item
        holder.liveFeedItemConstraintLayout.setOnClickListener {
            // The lambda captures this bind's item and position, together with the context stored
            // in onCreateViewHolder.
            interaction?.onItemSeleted(item, position,context)
        }
        //set on click listener for share button
        holder.shareButton.setOnClickListener {
            interaction?.onShareClicked(item)
        }
    }

    /**
     * Null, empty or blank text (for example "   ") clears the view instead of leaving the
     * recycled row's old text.
     */
    fun checkAndAddTextToTextView(text: String?, textView: TextView){
        if (text != null && text.isNotBlank())
        {
            textView.text = text
        }
        else
        {
            textView.text = ""
        }
    }

    /**
     * A null or empty URL hides the image. Otherwise ObjectKey(version) becomes part of Glide's
     * cache key, so a new lastChangeDate loads the image again even when the URL is unchanged.
     */
    private fun fetchImageToImageView(imageUrl: String?, imageView: ImageView?, version: String) {
        if (imageView != null) {
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageView.visibility = View.GONE
            } else {
                // Needed because a recycled row may have been set to GONE by an earlier bind.
                imageView.visibility = View.VISIBLE
                Glide.with(imageView.context)
                        .load(imageUrl)
                        .signature(ObjectKey(version))
                        .centerCrop()
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(imageView)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Looks up each view of oe_live_feed_item once per holder, so binding does no findViewById
     * calls.
     */
    class CSOELiveFeedArticleTeaserItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val liveFeedItemConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_live_feed_item)
        val titleTextView = itemView.findViewById<TextView>(R.id.tv_live_feed_item_title)
        val liveFeedItemImageView = itemView.findViewById<ImageView>(R.id.iv_live_feed_item_image)
        val blurbTextView = itemView.findViewById<TextView>(R.id.tv_live_feed_item_blurb)
        val authorTextView = itemView.findViewById<TextView>(R.id.tv_live_feed_item_author)
        val authorTextViewPrefix = itemView.findViewById<TextView>(R.id.tv_live_feed_item_author_prefix)
        val subcategoryTextView = itemView.findViewById<TextView>(R.id.tv_live_feed_item_subcategory)
        val liveFeedItemInfoTextView = itemView.findViewById<TextView>(R.id.tv_live_feed_item_info_text)
        val shareButton = itemView.findViewById<ImageView>(R.id.iv_live_feed_item_share)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSOELiveFeedArticleTeaserItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = inflater.inflate(R.layout.oe_live_feed_item, parent, false)
        context = parent.context
        return CSOELiveFeedArticleTeaserItemViewHolder(view)

    }

    /**
     * Row callbacks; the adapter calls them only when an Interaction was passed in.
     */
    interface Interaction {
        fun onItemSeleted(item: FullRSS, position: Int,context: Context)
        fun onShareClicked(item: FullRSS)
    }
}
