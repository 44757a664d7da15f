/*
 * Base fragment that reads module configurations from its arguments, has a view model create the
 * modules and shows them in a RecyclerView list. Each module's loading, refreshing and
 * refresh-enabled flows are wired to the subclass's indicator and SwipeRefreshLayout, and modules
 * are initialized one by one on an IO coroutine. A counter of required-content modules and a
 * blocking flag hold back visibility updates until every such module has reported itself visible.
 * onViewCreated must run first, since it creates the modules that onVisibilityChanged and
 * updateAllVisibility act on.
 */
package com.velrotor.reader.base.modules

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class VLModuleContainer : BaseFragment() {

    lateinit var moduleAdapter: VLModuleAdapter

    var modulesConfiguration: List<ModuleItemConfiguration>? = null
    var regionConfiguration : RegionItemConfiguration? = null
    var parentItemConfiguration: TabbarItemConfiguration? = null

    /**
     * Set to the number of modules whose requiredContent() is true and lowered as each reports
     * visible; with two such modules it goes 2, 1, 0, and only 0 unblocks updates.
     */
    private var requiredContent = 0
    internal val moduleContainerViewModel by lazy { getUniqueViewModel<VLModuleContainerViewModel>(VLModuleContainerViewModel::class.java) }

    open fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null
    open fun toggleLoadingIndicator(visibility: Int) {
    }

    /**
     * Starts true, so updateAllVisibility and onVisibilityChanged do nothing until onViewCreated
     * sets it.
     */
    private var blockVisibilityUpdates: Boolean = true

    open fun getRecyclerView(): RecyclerView? = null

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modulesConfiguration = arguments?.getSerializable(CONFIGURATION_KEY) as List<ModuleItemConfiguration>?
        if (arguments?.getSerializable(REGION_ITEM_CONFIGURATION_KEY) != null) {
            regionConfiguration = arguments?.getSerializable(REGION_ITEM_CONFIGURATION_KEY) as RegionItemConfiguration
        }
        if (arguments?.getSerializable(PARENT_CONFIGURATION_KEY) != null) {
            parentItemConfiguration = arguments?.getSerializable(PARENT_CONFIGURATION_KEY) as TabbarItemConfiguration
        }

        val tempRecyclerView = getRecyclerView()
        val layoutManager = LinearLayoutManager(context)
        moduleAdapter = VLModuleAdapter()
        // stretch section if ONLY one module added to region
        if (modulesConfiguration?.size == 1) {
            layoutManager.orientation = RecyclerView.HORIZONTAL
            // stretch module ui
            modulesConfiguration!![0].fillContainer = true
        } else {
            layoutManager.orientation = RecyclerView.VERTICAL
        }

        tempRecyclerView?.layoutManager = layoutManager
        tempRecyclerView?.adapter = moduleAdapter

        // Create modules for region
        moduleContainerViewModel.createListOfModule(modulesConfiguration!!, regionConfiguration, parentItemConfiguration!!, this)

        // Cleared first, then set back to true for the first module that requires content, so the
        // flag ends true only if at least one does.
        blockVisibilityUpdates = false
        moduleContainerViewModel.listOfModules.forEach {
            it.moduleContainer = this
            listenForModuleLoadingIndicator(it)
            listenForRefreshingFromModule(it)
            listenForRefreshLayoutEnabled(it)

            if (it.requiredContent()) {
                blockVisibilityUpdates = true
                requiredContent++
            }

            Logging.debug(this, "** module in list: {$it}")
        }

        // Preparation
        lifecycleScope.launch(Dispatchers.IO) {
            // Modules are initialized in list order with a 50 ms pause after each, so three
            // modules add about 150 ms of pauses on top of their own work.
            moduleContainerViewModel.listOfModules.forEach { module ->
                module.initialize()
                delay(50L)
            }
        }

        // Wait for required modules before updating visibility.
        if (blockVisibilityUpdates) {
            // Only when a required module exists: after 50 ms the block is lifted whether or not
            // those modules are visible yet, so the first view update is not held back.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(50L)
                blockVisibilityUpdates = false // False on the first try just for updating view on first time.
                updateAllVisibility()
                // This will update the UI for the main container on main Thread
                withContext(Dispatchers.Main) {
                    updateModuleListOnMain(tempRecyclerView)
                }
            }
        }

        // Pull-to-refresh stays disabled until a module enables it.
        getSwipeRefreshLayout()?.isEnabled = false
        // The network check is repeated for each module, and without a connection each module is
        // told to stop refreshing instead.
        getSwipeRefreshLayout()?.setOnRefreshListener {
            moduleContainerViewModel.listOfModules.forEach { module ->
                if (NetworksUtility.isNetworkAvailable()) {
                    module.onSwipeToRefresh()
                } else {
                    module.stopRefreshing()
                }
            }
        }
    }

    private fun updateAllVisibility() {
        // Updates asked for while blocked are dropped rather than queued.
        if (blockVisibilityUpdates) return

        // Modules are walked on IO, but each update switches to Main and finishes before the next
        // module is handled.
        lifecycleScope.launch(Dispatchers.IO) {
            val modules = moduleContainerViewModel.listOfModules
            modules.forEach { module ->
                if (module.isVisible) {
                    withContext(Dispatchers.Main) {
                        updateVisibleModule(module, this@VLModuleContainer)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        updateHiddenModule(module, this@VLModuleContainer)
                    }
                }
            }
        }
    }

    fun updateSwipeToRefresh() {

        // Without a layout this returns at once; otherwise it turns pull-to-refresh off and
        // removes the listener set in onViewCreated.
        val swipeLayout = getSwipeRefreshLayout() ?: return

        moduleContainerViewModel.listOfModules.forEach { _ ->
        }

        swipeLayout.isEnabled = false
        swipeLayout.setOnRefreshListener(null)
    }

    fun onVisibilityChanged(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>) {
        // Only a required module that is now visible lowers the counter; hidden or optional
        // modules leave it unchanged.
        if (module.requiredContent() && module.isVisible) {
            requiredContent--
            if (requiredContent == 0) {
                blockVisibilityUpdates = false
            }
        }

        // Until the counter reaches 0, no visibility change from any module reaches
        // onVisibilityChangedBlock.
        if (blockVisibilityUpdates) return

        // Trigger an update on every change in visibility
        lifecycleScope.launch(Dispatchers.Main) {
            onVisibilityChangedBlock(module, this@VLModuleContainer)
        }
    }

    companion object {
        const val CONFIGURATION_KEY = "configuration.key"
        const val PARENT_CONFIGURATION_KEY = "parent.configuration.key"
        const val REGION_ITEM_CONFIGURATION_KEY = "region_item.configuration.key"
    }

    private fun listenForRefreshingFromModule(it: VLModule<ModuleViewHolder, ModuleItemConfiguration>) {
        // All modules write to the same layout, so the most recent emission from any module
        // decides the spinner state.
        it.refreshingIndicatorFlow
            .onEach { refreshing ->
                getSwipeRefreshLayout()?.isRefreshing = refreshing
            }
            .launchIn(lifecycleScope)
    }

    private fun listenForModuleLoadingIndicator(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>) {
        module.loadingIndicatorFlow
            .onEach { loadingVisibility ->
                toggleLoadingIndicator(loadingVisibility)
            }
            .launchIn(lifecycleScope)
    }

    private fun listenForRefreshLayoutEnabled(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>) {
        // As with refreshing, the last module to emit decides whether pull-to-refresh is enabled.
        module.isRefreshingLayoutEnabledFlow
            .onEach { isEnabled ->
                getSwipeRefreshLayout()?.isEnabled = isEnabled
            }
            .launchIn(lifecycleScope)
    }


}
