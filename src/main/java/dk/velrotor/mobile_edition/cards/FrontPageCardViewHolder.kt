/*
 * Holds the front-page card's views for FrontPageCardHelper, resolved once in init. The image,
 * text and date are searched inside the card view, so all three stay null if the card is missing.
 * The articles button is searched across the whole item, so it can exist without the card.
 */
package dk.velrotor.mobile_edition.cards

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.velrotor.reader.base.view.AspectImageView

import dk.velrotor.mobile_edition.R

import javax.inject.Inject

class FrontPageCardViewHolder @Inject constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var frontPageCardView: MaterialCardView? = null
    var frontPageImage: AspectImageView? = null
    var frontPageText: TextView? = null
    var frontPageDate: TextView? = null
    var quickButtonArticles: Button? = null

    init {
        frontPageCardView = itemView.findViewById(R.id.front_page_card_view_placeholder)
        frontPageImage = frontPageCardView?.findViewById(R.id.front_page_image)
        frontPageText = frontPageCardView?.findViewById(R.id.kiosk_frontpage_text)
        frontPageDate = frontPageCardView?.findViewById(R.id.kiosk_frontpage_date)
        quickButtonArticles = itemView.findViewById(R.id.cover_card_quick_button_articles)
    }
}
