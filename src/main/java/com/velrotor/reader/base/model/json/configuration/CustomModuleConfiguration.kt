package com.velrotor.reader.base.model.json.configuration

import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

/**
 * A module that the framework does not know: its whole JSON object, read by the app's own module.
 */
class CustomModuleConfiguration(val mapOfConfigurations: Map<out Any?, Any?>) : ModuleItemConfiguration()
