/*
 * Reads app_configuration.json from the assets on the first getConfig call and keeps the result
 * for the rest of the process. The constructor reads navigation, settings, online_environment and
 * navdrawer, so any missing key throws a JSONException and nothing is cached.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration
import com.velrotor.reader.base.model.parser.ModuleConfigurationParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app configuration that ships in the assets: the navigation (the tab bar with its pages and modules),
 * the navigation drawer, the online environment and the app's settings.
 */
class AppConfig private constructor(json: JSONObject) {

    class Navigation(val items: JSONArray)

    val navigation = Navigation(json.getJSONObject("navigation").getJSONArray("items"))

    /**
     * Only the first navigation item becomes the tab bar. Moshi parses it with the
     * module-configuration parser, and a null result throws at the !!.
     */
    val tabbarConfiguration: TabbarConfiguration = Moshi.Builder()
        .add(ModuleConfigurationParser())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(TabbarConfiguration::class.java)
        .fromJson(navigation.items.getJSONObject(0).toString())!!

    val settings: JSONObject = json.getJSONObject("settings")

    val onlineEnvironmentConfig: JSONObject = json.getJSONObject("online_environment")

    private val navdrawer: JSONArray = json.getJSONArray("navdrawer")

    fun getNavdrawer(): JSONArray = navdrawer

    companion object {
        private const val CONFIGURATION_ASSET = "app_configuration.json"
        private var config: AppConfig? = null

        /**
         * The config is stored only after a successful load, so a failed load is retried on the
         * next call.
         */
        @JvmStatic
        fun getConfig(): AppConfig = config ?: load(ContextHolder.instance.context).also { config = it }

        /**
         * use closes the reader once the text has been read, or if reading throws.
         */
        private fun load(context: Context) =
            AppConfig(JSONObject(context.assets.open(CONFIGURATION_ASSET).bufferedReader().use { it.readText() }))
    }
}
