package dk.velrotor.mobile_edition.cards

import android.view.View
import android.widget.Button
import com.velrotor.reader.ui.kioskcontent.ViewHolder
import dk.velrotor.mobile_edition.R
import javax.inject.Inject

/** The button under a category's teasers that expands or collapses the list. */
class ListButtonViewHolder @Inject constructor(itemView: View) : ViewHolder(itemView) {
    val button: Button = itemView.findViewById(R.id.category_list_expand_collapse_button)
}
