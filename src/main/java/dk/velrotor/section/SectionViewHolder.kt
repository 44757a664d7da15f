/*
 * Looks up the section module's title, list and container views once from the inflated layout. The
 * title and container may be null, while the list is required.
 */
package dk.velrotor.section

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.modules.ModuleViewHolder

class SectionViewHolder constructor(
    view: View
) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView? = view.findViewById(R.id.tv_section_module_title)
    val recyclerView: RecyclerView = view.findViewById(R.id.rv_module_list_section)
    val constSectionsModule:ConstraintLayout? = view.findViewById(R.id.const_sections_module)
}
