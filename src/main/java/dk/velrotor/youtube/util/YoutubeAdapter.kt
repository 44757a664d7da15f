/*
 * Binds each YoutubeContentItem, read by position, to an inflated youtube_item card, fills its
 * texts and thumbnail, and routes a tap to the YouTubeInterface the caller supplies. The list is
 * never changed here, so getItemCount is always its size. The isKioskModule flag decides two
 * things: the card width when a holder is created, and whether the description shows when it is
 * bound.
 */
package dk.velrotor.youtube.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import dk.velrotor.youtube.R

/**
 * The videos of a YouTube playlist: thumbnail, title and date (and in the videos screen the description).
 * In a kiosk module ([isKioskModule]) the cards are of a fixed width for a horizontal row. A tap plays the video.
 */
class YoutubeAdapter(
    lifecycle: Lifecycle,
    private val items: List<YoutubeContentItem>,
    private val isKioskModule: Boolean,
    private val youTubeInterface: YouTubeInterface
) : RecyclerView.Adapter<YoutubeAdapter.YoutubeItemViewHolder>() {

    /**
     * Implemented by the hosting screen; it receives the tapped item's videoId.
     */
    interface YouTubeInterface {
        fun launchFullScreenPlayer(uri: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.youtube_item, parent, false)
        // Inflating with the parent but not attaching gives the view the parent's layout params,
        // so the width can be overwritten here; outside kiosk rows the layout's own width stays.
        if (isKioskModule) {
            view.layoutParams.width = parent.resources.getDimensionPixelSize(R.dimen.youtube_card_width)
        }
        return YoutubeItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: YoutubeItemViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.date.text = item.date
        holder.description.text = item.description
        // The description is always hidden in kiosk cards, and elsewhere when it is null, empty or
        // only whitespace such as "  ".
        holder.description.visibility = if (isKioskModule || item.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Glide ties the request to the thumbnail's context, crops to fill the view, fades the
        // image in over 400 ms and shows missing_image when loading fails.
        Glide.with(holder.thumbnail.context)
            .load(item.videoImageThumb)
            .centerCrop()
            .error(R.drawable.missing_image)
            .transition(DrawableTransitionOptions().crossFade(400))
            .into(holder.thumbnail)
        // The listener captures this item, so a recycled holder gets a new listener at each bind
        // and plays the video it now shows.
        holder.itemView.setOnClickListener { youTubeInterface.launchFullScreenPlayer(item.videoId) }
    }

    override fun getItemCount(): Int = items.size

    class YoutubeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_youtube_item_thumbnail)
        val title: TextView = view.findViewById(R.id.tv_youtube_item_title)
        val date: TextView = view.findViewById(R.id.tv_youtube_item_date)
        val description: TextView = view.findViewById(R.id.tv_youtube_item_description)
    }
}
