package com.velrotor.reader.base.modules.types

/** What the tab bar remembers of its item types. */
object TabbarItemType {

    // Items that only hand over to something else (mail, consent dialog, another app) are not returned to
    private val notSavedTypes = setOf("support_email", "consent_dialog", "app_switch")

    /** Whether a tap on an item of [type] may be saved as the last selected tab bar item. */
    fun permissionToSaveTabBarItem(type: String): Boolean = type !in notSavedTypes
}
