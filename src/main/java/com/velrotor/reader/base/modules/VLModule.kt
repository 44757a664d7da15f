/*
 * Base for a feed module that a container shows as a RecyclerView item, tracking whether its
 * content is ready and whether the device type hides it. A subclass's initialize marks content
 * ready, and contentReady and contentChanged both report to the owning moduleContainer so it can
 * recheck isVisible. Loading, refreshing and swipe-to-refresh state leave the module as shared
 * flows that the fragment's views collect. moduleConfiguration and fragmentLifecycleScope are
 * lateinit, so they must be assigned before visibility or indicator calls run.
 */
package com.velrotor.reader.base.modules

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.mvvm.core.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class VLModule<ViewHolder : ModuleViewHolder, ModuleConfiguration : ModuleItemConfiguration>{

    companion object {
        private val TAG = "VLModule"
    }

    /**
     * Container told about visibility changes; while it is null, visibilityChanged does nothing.
     */
    var moduleContainer: VLModuleContainer? = null
    lateinit var moduleConfiguration: ModuleConfiguration
    var regionConfiguration: RegionItemConfiguration? = null
    var parentConfiguration: TabbarItemConfiguration? = null
    var modulePriority: Int = 0

    // If true, the module indicates that it requires content
    open fun requiredContent() : Boolean {
        return false
    }

    lateinit var fragmentLifecycleOwner: LifecycleOwner
    lateinit var fragmentLifecycleScope : LifecycleCoroutineScope

    /**
     * Set by contentChanged and cleared by contentUpdated, so the container can tell whether a
     * visible module needs rebinding.
     */
    private var contentHasChanged = false
    var dialogHelper: DialogHelper? = null
    var fragmentManager: FragmentManager? = null

    fun contentChanged() {
        contentHasChanged = true
        visibilityChanged()
    }

    fun contentUpdated() {
        contentHasChanged = false
    }

    fun hasContentChanged(): Boolean {
        return contentHasChanged
    }

    private var contentReady = false
    /**
     * A device-hidden module stays invisible even after contentReady; otherwise it shows only once
     * content is ready.
     */
    open fun isVisible(): Boolean {
        return if (hideForDevice())
            false
        else
            contentReady
    }
    /**
     * The JvmName keeps this getter from clashing on the JVM with the isVisible() method of the
     * same signature.
     */
    @get:JvmName("isVisibleNow") val isVisible: Boolean get() = isVisible()

    open fun hideForDevice(): Boolean {
        val isBigScreen = Screen.isBigScreen()
        // Example: hideOnPhone true on a phone (not big screen) hides the module; the same module
        // on a tablet shows unless hideOnTablet is also true.
        return (moduleConfiguration.hideOnPhone && !isBigScreen || moduleConfiguration.hideOnTablet && isBigScreen)
    }

    open fun contentReady() {
        contentReady = true
        visibilityChanged()
    }

    open fun visibilityChanged() {
        // The unchecked cast lets the container accept any module typed by the base holder and
        // configuration types.
        moduleContainer?.onVisibilityChanged(this as VLModule<ModuleViewHolder, ModuleItemConfiguration>)
    }

    /**
     * Default marks content ready at once; overrides that load data should call contentReady
     * themselves when done.
     */
    open suspend fun initialize() {
        contentReady()
    }

    /**
     * Emits View.VISIBLE or View.GONE; with no replay, emissions made while nothing collects are
     * lost.
     */
    private val loadingIndicatorEmitter = MutableSharedFlow<Int>()
    val loadingIndicatorFlow = loadingIndicatorEmitter.asSharedFlow()

    fun showLoading() {
        // Launched in the fragment's lifecycle scope, so the emission is dropped if that scope is
        // already cancelled.
        fragmentLifecycleScope.launch(Dispatchers.Main) {
            loadingIndicatorEmitter.emit(View.VISIBLE)
        }
    }

    fun hideLoading() {
        fragmentLifecycleScope.launch(Dispatchers.Main) {
            loadingIndicatorEmitter.emit(View.GONE)
        }
    }

    private val refreshingIndicatorEmitter = MutableSharedFlow<Boolean>()
    val refreshingIndicatorFlow = refreshingIndicatorEmitter.asSharedFlow()

    private val isRefreshLayoutEnabled = MutableSharedFlow<Boolean>()
    val isRefreshingLayoutEnabledFlow = isRefreshLayoutEnabled.asSharedFlow()

    open fun onSwipeToRefresh() {
    }

    /**
     * Emits whether the refresh layout should allow swiping; onSwipeToRefresh is the hook called
     * when a swipe happens.
     */
    open fun needsSwipeToRefresh(isEnabled: Boolean) {
        fragmentLifecycleScope.launch(Dispatchers.Main) {
            isRefreshLayoutEnabled.emit(isEnabled)
        }
    }

    protected fun showRefreshing() {
        fragmentLifecycleScope.launch(Dispatchers.Main) {
            refreshingIndicatorEmitter.emit(true)
        }
    }

    fun stopRefreshing() {
        fragmentLifecycleScope.launch(Dispatchers.Main) {
            refreshingIndicatorEmitter.emit(false)
        }
    }

    abstract var viewType: Int

    abstract fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder

    abstract fun bindViewHolder(holder: ViewHolder, position: Int)

    abstract fun onAttach(holder: ViewHolder)

    abstract fun onDeAttach(holder: ViewHolder)

    open fun applyModuleHeight(
        moduleContainer: ViewGroup,
    ) {
        // A height of 0 means wrap the content; any other value is treated as dp and converted to
        // pixels.
        moduleContainer.layoutParams.height = if (moduleConfiguration.moduleHeight == 0)
            ViewGroup.LayoutParams.WRAP_CONTENT
        else
            TransformationUnitDisplay().dpToPx(moduleConfiguration.moduleHeight)
    }

    open fun applyRecyclerViewMargin(recyclerView: RecyclerView) {
        val leftMarginItemDecoration = LeftMarginItemDecoration(moduleConfiguration)
        recyclerView.addItemDecoration(leftMarginItemDecoration)

    }
    /**
     * Extension form of the method above; the JvmName avoids a JVM clash, since both compile to a
     * method taking a RecyclerView.
     */
    @JvmName("applyRecyclerViewMarginTo") fun RecyclerView.applyRecyclerViewMargin() = applyRecyclerViewMargin(this)
    fun trackingModuleAction(moduleName: String?) {
        // A null module name is tracked as an empty string, but a null configuration type skips
        // tracking after the log line.
        val moduleNameString = moduleName ?: ""
        Log.d(TAG, "trackingModuleAction: ${moduleConfiguration.type}")
        val typeName = moduleConfiguration.type ?: return
        TrackingUtilities.trackingModuleInteraction(moduleNameString, typeName)
    }

    class LeftMarginItemDecoration(val moduleConfiguration: ModuleItemConfiguration) : RecyclerView.ItemDecoration() {
        private val transformation = TransformationUnitDisplay()

        /**
         * Adds the configured left margin only before the first items, so the row or grid starts
         * indented.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter ?: return
            if (moduleConfiguration.leftMargin > 0) {
                val margin = transformation.dpToPx(moduleConfiguration.leftMargin)
                // GridLayoutManager extends LinearLayoutManager, so for a grid this branch also
                // runs and sets the margin on position 0.
                if (parent.layoutManager is LinearLayoutManager) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) outRect.left = margin
                }
                if (parent.layoutManager is GridLayoutManager) {
                    val count = adapter.itemCount
                    val span = (parent.layoutManager as GridLayoutManager).spanCount
                    // With spanCount 3, adapter positions 0, 1 and 2 get the left margin and later
                    // positions do not.
                    if (parent.getChildAdapterPosition(view) < span) outRect.left = margin
                }
            }
        }
    }


}
