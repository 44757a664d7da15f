package dk.velrotor.archive

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onScrolledToEnd] when the grid is scrolled down to its last row, once per page: again only after
 * more items came in.
 */
fun RecyclerView.addOnScrolledToEndGridManager(onScrolledToEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var loading = false
        private var previousTotal = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy <= 0) return
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val totalItemCount = layoutManager.itemCount

            if (loading && totalItemCount > previousTotal) {
                loading = false
            }
            if (!loading && layoutManager.findLastVisibleItemPosition() >= totalItemCount - layoutManager.spanCount) {
                previousTotal = totalItemCount
                loading = true
                onScrolledToEnd()
            }
        }
    })
}
