package com.velrotor.reader.base.modules.factory

import com.velrotor.reader.base.modules.TabbarItem
import javax.inject.Provider

/** Makes tab bar items by their configured type from the providers registered for the types. */
class TabBarItemFactory {

    private val tabBarItemProviders = HashMap<String, Provider<out TabbarItem>>()

    /** Registers [provider] for [type], in place of the one registered before. */
    fun insertTabBarItem(type: String, provider: Provider<out TabbarItem>) {
        tabBarItemProviders[type] = provider
    }

    /** The tab bar item of [type]; throws an [IllegalArgumentException] when none is registered for it. */
    fun getTabBarItem(type: String): TabbarItem {
        val provider = tabBarItemProviders[type] ?: throw IllegalArgumentException("No tab bar item for type $type")
        return provider.get()
    }
}
