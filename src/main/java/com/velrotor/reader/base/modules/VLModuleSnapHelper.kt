package com.velrotor.reader.base.modules

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a module's horizontal list so that an item starts [startOffset] pixels from the left edge,
 * in line with the first item behind the module's left margin.
 */
class VLModuleSnapHelper(private val startOffset: Int) : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distance = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = horizontalHelper(layoutManager)
            // The first item carries the margin in its decoration
            val offset = if (layoutManager.getPosition(targetView) == 0) 0 else startOffset
            distance[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding - offset
        }
        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) return null
        // At the end of the list the last item stays fully shown
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null

        val firstView = layoutManager.findViewByPosition(firstPosition) ?: return null
        val helper = horizontalHelper(layoutManager)
        val visibleWidth = helper.getDecoratedEnd(firstView) - helper.startAfterPadding
        return if (visibleWidth >= helper.getDecoratedMeasurement(firstView) / 2) {
            firstView
        } else {
            layoutManager.findViewByPosition(firstPosition + 1)
        }
    }

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val helper = horizontalHelper
        if (helper != null && helper.layoutManager === layoutManager) return helper
        return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
    }
}
