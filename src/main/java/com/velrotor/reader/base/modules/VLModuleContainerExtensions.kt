package com.velrotor.reader.base.modules

import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

/** Shows [module] in the container's list, or rebinds it there when its content has changed. */
fun updateVisibleModule(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>, container: VLModuleContainer) {
    val adapter = container.moduleAdapter
    val position = adapter.positionOf(module)
    if (position == RecyclerView.NO_POSITION) {
        module.contentUpdated()
        adapter.notifyItemInserted(adapter.addModule(module))
    } else if (module.hasContentChanged()) {
        module.contentUpdated()
        adapter.notifyItemChanged(position)
    }
}

/** Takes [module] out of the container's list. */
fun updateHiddenModule(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>, container: VLModuleContainer) {
    val position = container.moduleAdapter.removeModule(module)
    if (position != RecyclerView.NO_POSITION) {
        container.moduleAdapter.notifyItemRemoved(position)
    }
}

/** Applies a change of [module]'s visibility or content to the container's list. */
fun onVisibilityChangedBlock(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>, container: VLModuleContainer) {
    if (module.isVisible) {
        updateVisibleModule(module, container)
    } else {
        updateHiddenModule(module, container)
    }
}

/** Puts every visible module of the container in its list at once and shows the list from the top. */
fun VLModuleContainer.updateModuleListOnMain(recyclerView: RecyclerView?) {
    moduleContainerViewModel.listOfModules.forEach { module ->
        if (!module.isVisible) {
            moduleAdapter.removeModule(module)
        } else if (moduleAdapter.positionOf(module) == RecyclerView.NO_POSITION) {
            moduleAdapter.addModule(module)
        }
        module.contentUpdated()
    }
    moduleAdapter.notifyDataSetChanged()
    recyclerView?.scrollToPosition(0)
}
