/*
 * Detects when a linear list has been scrolled close to its end and calls back once each time the
 * list grows. A file-level item count, shared by every listener and settable from any SearchView,
 * records the last total seen. The check runs only when the scroll state changes, not on every
 * scrolled pixel.
 */
package dk.velrotor.search

import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private var previousTotal = 0

/**
 * Setting this back to 0 lets a new, shorter result list start loading again.
 */
fun SearchView.setPreviousTotal(previousTotalSet: Int) {
    previousTotal = previousTotalSet
}

fun RecyclerView.addOnScrolledToEnd(onScrolledToEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var loading = true
        private val visibleThreshold = 4

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Requires a LinearLayoutManager; the cast throws for any other layout manager.
            val layoutManager = this@addOnScrolledToEnd.layoutManager as LinearLayoutManager

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false
                    previousTotal = totalItemCount
                }
            }
            // With 20 items, 5 visible and the first visible at 11, 15 <= 15 holds, so the
            // callback fires.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                onScrolledToEnd()
                loading = true
            }
        }
    })
}
