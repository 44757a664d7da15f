package dk.velrotor.mobile_edition.cards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.ui.kioskcontent.ViewHolder
import dk.velrotor.mobile_edition.R

/** The card of one category of the mobile edition: its name and the list of its teasers. */
class CategoryListCardViewHolder(itemView: View) : ViewHolder(itemView) {
    val categoryTitle: TextView = itemView.findViewById(R.id.category_list_card_title)
    val teaserList: RecyclerView = itemView.findViewById(R.id.category_list_card_recycler_view)
}
