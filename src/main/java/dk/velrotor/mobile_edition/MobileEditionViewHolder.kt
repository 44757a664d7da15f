/*
 * Wraps the inflated module layout and looks up its inner RecyclerView once, at construction.
 */
package dk.velrotor.mobile_edition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.modules.ModuleViewHolder

class MobileEditionViewHolder(private val view: View) : ModuleViewHolder(view) {

    val recyclerView = getView().findViewById<RecyclerView>(R.id.rv_module_list_mobile_edition)

    override fun getView(): View {
        return view
    }
}
