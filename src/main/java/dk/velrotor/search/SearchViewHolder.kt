/*
 * Holds the search module's views, found once when the holder is created, so binding code can
 * reach the query field, help area, result list and date range controls without repeated lookups.
 * Each lookup is cast with as?, so a view missing from the layout or of another type leaves its
 * property null, and every caller must handle that.
 */
package dk.velrotor.search

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.velrotor.reader.base.modules.ModuleViewHolder

class SearchViewHolder(view: View) : ModuleViewHolder(view) {

    val searchView: SearchView? = view.findViewById<View>(R.id.search_module_search_view) as? SearchView
    val searchHelpText: TextView? = view.findViewById<View>(R.id.search_help_text) as? TextView
    val searchResultCounter: TextView? = view.findViewById<View>(R.id.tv_search_result_counter) as? TextView
    val searchRecyclerView: RecyclerView? = view.findViewById<View>(R.id.search_module_rcv) as? RecyclerView
    val searchHelperView: ConstraintLayout? = view.findViewById<View>(R.id.help_view_container) as? ConstraintLayout

    val searchBtnDateRangeStart: MaterialButton? =
        view.findViewById<View>(R.id.btn_date_range_picker_start) as? MaterialButton
    val searchBtnDateRangeEnd: MaterialButton? =
        view.findViewById<View>(R.id.btn_date_range_picker_end) as? MaterialButton
    val searchDateContainer: View? = view.findViewById(R.id.archive_module_top_bar)
}
