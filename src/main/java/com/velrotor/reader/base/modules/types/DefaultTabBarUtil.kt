/*
 * Supplies default titles and icons for a single tab bar entry whose configuration left them out.
 * Each instance is bound to one TabbarItemConfiguration at construction. The public checkTabBar
 * chooses a pair of string resources from the entry's type and passes them to the private
 * overload, which writes each missing field into that same object. Each lookup runs in its own try
 * block, so a failed title lookup is logged and the icon is still attempted.
 */
package com.velrotor.reader.base.modules.types

import android.util.Log
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

/**
 * The configuration is a constructor field that gets changed in place, so each instance works only
 * on the item it was built with. Calling checkTabBar again changes nothing once both fields are
 * set.
 */
class DefaultTabBarUtil(
    val appResources: AppResources,
    val tabbarItemConfiguration: TabbarItemConfiguration
) {

    private val TAG = "DefaultTabBarUtil"

    fun checkTabBar(): TabbarItemConfiguration {

        // Tab types are matched against lowercase literals such as "kiosk" or "settings", not the
        // VLModuleTypes constants, so a type of "VLModuleSearch" falls through unchanged. Several
        // tab types reuse module title strings; for example, "podcasts" takes
        // podcast_default_title together with podcasts_default_icon.
        when (tabbarItemConfiguration.type) {
            "my_downloads" -> return checkTabBar(
                R.string.my_downloads_default_title,
                R.string.my_downloads_default_icon
            )
            "youtube" -> return checkTabBar(
                R.string.youtube_default_title,
                R.string.youtube_default_icon
            )
            "helpview" -> return checkTabBar(
                R.string.helpview_default_title,
                R.string.helpview_default_icon
            )
            "support_email" -> return checkTabBar(
                R.string.support_email_default_title,
                R.string.support_email_default_icon
            )
            "demo" -> return checkTabBar(R.string.demo_default_title, R.string.demo_default_icon)
            "debug" -> return checkTabBar(R.string.debug_default_title, R.string.debug_default_icon)
            "kiosk" -> return checkTabBar(R.string.kiosk_default_title, R.string.kiosk_default_icon)
            "infoview" -> return checkTabBar(
                R.string.infoview_default_title,
                R.string.infoview_default_icon
            )
            "podcasts" -> return checkTabBar(
                R.string.podcast_default_title,
                R.string.podcasts_default_icon
            )
            "live_feed" -> return checkTabBar(
                R.string.live_feed_default_title,
                R.string.live_feed_default_icon
            )
            "webview" -> return checkTabBar(
                R.string.web_view_default_title,
                R.string.web_view_default_icon
            )
            "app_switch" -> return checkTabBar(
                R.string.app_switch_default_title,
                R.string.app_switch_default_icon
            )
            "settings" -> return checkTabBar(
                R.string.settings_default_title,
                R.string.settings_default_icon
            )
            "consent_dialog" -> return checkTabBar(
                R.string.consent_dialog_default_title,
                R.string.consent_dialog_default_icon
            )
            "loginbuy" -> return checkTabBar(
                R.string.loginbuy_default_title,
                R.string.loginbuy_default_icon
            )
            "bookmarks" -> return checkTabBar(
                R.string.bookmarks_default_title,
                R.string.bookmarks_default_icon
            )
        }

        // Unknown types keep whatever title and icon they came with, including nulls.
        return tabbarItemConfiguration

    }

    private fun checkTabBar(
        defaultTitleTabBarItem: Int,
        defaultIconTabBarItem: Int
    ): TabbarItemConfiguration {
        // Only a null title counts as missing, and a zero resource id skips the lookup.
        if (tabbarItemConfiguration.tabbarTitle == null && defaultTitleTabBarItem != 0) {
            try {
                tabbarItemConfiguration.tabbarTitle =
                    appResources.getString(defaultTitleTabBarItem)
            } catch (e: Exception) {
                // On failure the title stays null and only the type is logged. The exception is
                // not passed to Log.e, so its stack trace is not recorded.
                Log.e(
                    TAG,
                    "checkTabBarItemDefaultValues: Error on getting the default title for the type ${tabbarItemConfiguration.type}"
                )
            }
        }
        // The icon is read with getString, so it is stored as a string value rather than a
        // drawable id. It is filled regardless of whether the title lookup succeeded.
        if (tabbarItemConfiguration.tabbarIcon == null && defaultIconTabBarItem != 0) {
            try {
                tabbarItemConfiguration.tabbarIcon =
                    appResources.getString(defaultIconTabBarItem)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "checkTabBarItemDefaultValues: Error on getting the default icon for the type ${tabbarItemConfiguration.type}"
                )
            }
        }
        return tabbarItemConfiguration
    }

}
