package com.velrotor.reader.base.modules

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

/** The RecyclerView adapter of a container's visible modules, in the order of their priority. */
class VLModuleAdapter : RecyclerView.Adapter<ModuleViewHolder>() {

    private val modules = mutableListOf<VLModule<ModuleViewHolder, ModuleItemConfiguration>>()

    // Every module added keeps its own view type, so a holder is only ever bound by the module that created it
    private val moduleOfViewType = HashMap<Int, VLModule<ModuleViewHolder, ModuleItemConfiguration>>()

    fun positionOf(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>): Int = modules.indexOf(module)

    /** Inserts [module] before the first module of a higher priority number and returns its position. */
    fun addModule(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>): Int {
        while (moduleOfViewType[module.viewType].let { it != null && it !== module }) {
            module.viewType += VIEW_TYPE_STEP
        }
        moduleOfViewType[module.viewType] = module
        val position = modules.indexOfFirst { it.modulePriority > module.modulePriority }
            .takeIf { it >= 0 } ?: modules.size
        modules.add(position, module)
        return position
    }

    /** Removes [module] and returns the position it had, or [RecyclerView.NO_POSITION]. */
    fun removeModule(module: VLModule<ModuleViewHolder, ModuleItemConfiguration>): Int {
        val position = modules.indexOf(module)
        if (position != RecyclerView.NO_POSITION) {
            modules.removeAt(position)
        }
        return position
    }

    override fun getItemCount(): Int = modules.size

    override fun getItemViewType(position: Int): Int = modules[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        return moduleOfViewType.getValue(viewType).createViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        modules[position].bindViewHolder(holder, position)
    }

    override fun onViewAttachedToWindow(holder: ModuleViewHolder) {
        moduleOfViewType[holder.itemViewType]?.onAttach(holder)
    }

    override fun onViewDetachedFromWindow(holder: ModuleViewHolder) {
        moduleOfViewType[holder.itemViewType]?.onDeAttach(holder)
    }

    private companion object {
        const val VIEW_TYPE_STEP = 1000
    }
}
