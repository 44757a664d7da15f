/*
 * Finds the publication module's views once, when the holder is built, so binding code can use
 * them without repeated lookups. The date picker container and button are looked up as plain views
 * and cast with as?, so they are null when the layout lacks them or holds another view type.
 */
package dk.velrotor.publication

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.modules.ModuleViewHolder

class PublicationViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle = view.findViewById<TextView>(R.id.tv_publication_module_title)
    val recyclerView = view.findViewById<RecyclerView>(R.id.rv_module_list_publication)
    val constPublicationModule = view.findViewById<ConstraintLayout>(R.id.const_publication_module)
    val publicationDatePickerContainer: ConstraintLayout? =
        view.findViewById<View>(R.id.publication_module_top_bar) as? ConstraintLayout
    val publicationDatePickerButton: TextView? =
        view.findViewById<View>(R.id.publication_date_picker_btn) as? TextView
}
