/*
 * Builds the ordered module list for a container fragment from module configurations. The factory
 * supplies a module for each configuration type. Each module is given the checked configuration,
 * the region and parent configurations, and the fragment's lifecycle scope, child fragment
 * manager, view lifecycle owner and dialogHelper. Priorities are then set in list order.
 */
package com.velrotor.reader.base.modules

import androidx.lifecycle.lifecycleScope

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.factory.VLModuleFactory
import com.velrotor.reader.base.modules.types.DefaultModuleUtil
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel

import javax.inject.Inject

class VLModuleContainerViewModel @Inject constructor(
        private val moduleFactory: VLModuleFactory
) : BaseViewModel<Any?>() {

    @Inject
    lateinit var appResources: AppResources

    /**
     * Reading this before createListOfModule throws, and each call replaces the whole list.
     */
    lateinit var listOfModules: List<VLModule<ModuleViewHolder, ModuleItemConfiguration>>

    fun createListOfModule(
        modulesConfiguration: List<ModuleItemConfiguration>,
        regionItemConfiguration: RegionItemConfiguration? = null,
        parentItemConfiguration: TabbarItemConfiguration,
        fragment: VLModuleContainer
    ){
        this.listOfModules = modulesConfiguration.map { moduleConfiguration ->
            val module = moduleFactory.getModule(moduleConfiguration.type!!)

            module?.also {
                // appResources must already be injected here.
                module.moduleConfiguration = DefaultModuleUtil(appResources).checkModule(moduleConfiguration)
                module.regionConfiguration = regionItemConfiguration
                module.parentConfiguration = parentItemConfiguration
                module.fragmentLifecycleScope = fragment.lifecycleScope
                module.fragmentManager = fragment.childFragmentManager
                module.fragmentLifecycleOwner = fragment.viewLifecycleOwner
                module.dialogHelper = dialogHelper
            }
            module
        }.filterNotNull()

        // Priorities follow list order, spaced by 10
        var priority = 0
        // Example: three kept modules get 0, 10 and 20; this runs after filtering, so dropped
        // configurations leave no gaps.
        listOfModules.forEach {
            it.modulePriority = priority
            priority += 10
        }
    }
}
