package com.velrotor.reader.base.utils.extensions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Sets the number of columns of a grid [recyclerView]. */
fun setSpanCountOnRecyclerView(recyclerView: RecyclerView, spanCount: Int) {
    (recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
}
