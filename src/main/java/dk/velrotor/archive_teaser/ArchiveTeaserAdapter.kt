/*
 * Feeds TeaserArchive values to a RecyclerView through ListAdapter, diffed by DIFF_CALLBACK. On
 * each bind a holder wires the tap to the shared Interaction and turns the publication date into
 * whole years ago for a plural label. It also formats that date with the archive_kiosk_date
 * pattern and loads the smallest image alternative with Glide.
 */
package dk.velrotor.archive_teaser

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
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.ArchiveTeaserJson.TeaserArchive
import com.velrotor.reader.base.utils.DateHelper

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

import kotlin.math.roundToInt

/** The issues of some years ago: front page, how many years ago and the date. */
class ArchiveTeaserAdapter(
    private val interaction: Interaction
) : ListAdapter<TeaserArchive, ArchiveTeaserAdapter.ArchiveTeaserItem>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveTeaserItem {
        return ArchiveTeaserItem(
            LayoutInflater.from(parent.context).inflate(R.layout.archive_teaser_item, parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: ArchiveTeaserItem, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Receives the tapped teaser; the one instance passed to the adapter serves every holder.
     */
    interface Interaction {
        fun onItemSelected(item: TeaserArchive)
    }

    class ArchiveTeaserItem(
        itemView: View,
        private val interaction: Interaction
    ) : RecyclerView.ViewHolder(itemView) {
        private val frontPage: ImageView = itemView.findViewById(R.id.iv_archive_teaser_item)
        private val yearsAgo: TextView = itemView.findViewById(R.id.tv_archive_teaser_item_years)
        private val date: TextView = itemView.findViewById(R.id.tv_archive_teaser_item_date)

        fun bind(item: TeaserArchive) {
            itemView.setOnClickListener { interaction.onItemSelected(item) }

            val appResources = ContextHolder.instance.appResources
            val years = yearsSince(item.publicationDate)
            // years both selects the plural form and is filled into it as the number: 1 gives the
            // singular text, 4 the plural text showing 4.
            yearsAgo.text = appResources.getQuantityString(R.plurals.archive_teaser_years_ago, years, years)
            // Falls back to the raw publication date string when the conversion returns null.
            date.text = DateHelper.convertYYYYMMDD2Format(
                item.publicationDate,
                appResources.getString(R.string.archive_kiosk_date)
            ) ?: item.publicationDate

            // Smallest by pixel area. A width or height that is not a number counts as 0, so such
            // an entry ranks as smallest. An empty list gives null, which Glide shows as
            // missing_image.
            val image = item.imageAlternatives.minByOrNull {
                (it.width.toIntOrNull() ?: 0) * (it.height.toIntOrNull() ?: 0)
            }
            Glide.with(itemView.context)
                .load(image?.url)
                .apply(RequestOptions().error(R.drawable.missing_image))
                .transition(DrawableTransitionOptions.withCrossFade(CROSSFADE_DURATION))
                .into(frontPage)
        }

        private fun yearsSince(publicationDate: String): Int {
            // LocalDate.parse accepts ISO yyyy-MM-dd text and throws DateTimeParseException on any
            // other shape; a date after today gives negative days.
            val days = ChronoUnit.DAYS.between(LocalDate.parse(publicationDate), LocalDate.now())
            // Days divided by the average year, rounded to the nearest whole number. From
            // 2020-03-01 to 2024-03-01 is 1461 days, and 1461 / 365.25 = 4.0, so 4. 548 days gives
            // 1.5003, which rounds to 2.
            return (days / DAYS_PER_YEAR).roundToInt()
        }
    }

    private companion object {
        const val CROSSFADE_DURATION = 400
        /**
         * Averages in one leap day every four years, so long spans do not drift by a day per leap
         * year.
         */
        const val DAYS_PER_YEAR = 365.25

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TeaserArchive>() {
            // Same teaser when customer and catalog match, even if the date or images changed;
            // contents are then compared with equals.
            override fun areItemsTheSame(oldItem: TeaserArchive, newItem: TeaserArchive): Boolean =
                oldItem.customer == newItem.customer && oldItem.catalog == newItem.catalog

            override fun areContentsTheSame(oldItem: TeaserArchive, newItem: TeaserArchive): Boolean =
                oldItem == newItem
        }
    }
}
