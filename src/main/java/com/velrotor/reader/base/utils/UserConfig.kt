package com.velrotor.reader.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

/** The user's choices in the configured kiosks: the selected region of each tab bar item. */
object UserConfig {

    private const val PREFERENCES_NAME = "user_config"
    private const val SELECTED_REGION = "selected_region_"
    private const val KIOSK = "kiosk"
    private const val NO_REGION = -1

    private val prefs: SharedPreferences
        get() = ContextHolder.instance.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSelectedRegion(tabbarId: String): Int = prefs.getInt(SELECTED_REGION + tabbarId, NO_REGION)

    fun saveSelectedRegion(regionId: Int, tabbarId: String) {
        prefs.edit().putInt(SELECTED_REGION + tabbarId, regionId).apply()
    }

    /** Titles of the selected region (else the first region) of the first kiosk. */
    fun getTitlesFromFirstKiosk(): Array<String> {
        val kiosk = tabbarItems().firstOrNull { it.type == KIOSK } ?: return emptyArray()
        val selectedRegion = getSelectedRegion(kiosk.tabbarId.toString())
        val region = kiosk.region?.firstOrNull { it.id == selectedRegion } ?: kiosk.region?.firstOrNull()
        return region?.listOfTitles?.toTypedArray() ?: emptyArray()
    }

    /** Titles of all regions of all tab bar items. */
    fun getAllTitles(): List<String> =
        tabbarItems().flatMap { it.region.orEmpty() }.flatMap { it.listOfTitles.orEmpty() }.distinct()

    private fun tabbarItems(): List<TabbarItemConfiguration> = AppConfig.getConfig().tabbarConfiguration.tabbarItems
}
