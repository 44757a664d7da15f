package com.velrotor.reader.base.modules.factory

import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.base.modules.VLModule
import javax.inject.Provider

/** Makes page modules by their configured type from the providers registered for the types. */
class VLModuleFactory {

    private val moduleProviders = HashMap<String, Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>>()

    /** Registers [provider] for [type], in place of the one registered before. */
    fun insertModule(type: String, provider: Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>) {
        moduleProviders[type] = provider
    }

    /** A new module of [type], or null when no module is registered for it. */
    fun getModule(type: String): VLModule<ModuleViewHolder, ModuleItemConfiguration>? {
        return moduleProviders[type]?.get()
    }
}
