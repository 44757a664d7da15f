/*
 * Fills in missing display titles for configured modules and kiosk tabs from string resources
 * chosen by module type. checkModule takes a parsed ModuleItemConfiguration, picks the
 * default-title resource for its type and hands both to checkModuleItemDefaultValues. That helper
 * writes the title into the same object only when none was configured. checkModuleTitle applies
 * the same type-to-title table to a bare type string and a current title, and returns a string
 * instead of changing any object. Both methods read text only through the injected AppResources.
 */
package com.velrotor.reader.base.modules.types

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration

/**
 * Holds no state apart from the AppResources it reads from, so one instance can serve any number
 * of configurations.
 */
class DefaultModuleUtil(val appResources: AppResources) {

    /**
     * Returns the same object it receives, possibly with moduleTitle filled in, so callers may
     * ignore the return value or chain on it. Types without a branch here, such as
     * VLModuleTypes.SECTION, DFP or SPACER, are returned untouched.
     */
    fun checkModule(moduleItemConfiguration: ModuleItemConfiguration): ModuleItemConfiguration {

        // Matching is exact, case-sensitive string equality on the type constants, so a type of
        // "vlmodulesearch" would not match SEARCH.
        when (moduleItemConfiguration.type) {
            VLModuleTypes.PUBLICATION -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.publication_default_title
            )
            VLModuleTypes.ARCHIVE_TEASER -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.archive_teaser_default_title
            )
            VLModuleTypes.LIVE_FEED -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.live_feed_default_title
            )
            VLModuleTypes.YOUTUBE -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.youtube_default_title
            )
            VLModuleTypes.BOOKMARKS -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.bookmarks_default_title
            )
            VLModuleTypes.ARCHIVE -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.archive_default_title
            )
            VLModuleTypes.PODCAST -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.podcast_default_title
            )
            VLModuleTypes.ARTICLE_TEASER -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.article_teaser_default_title
            )
            VLModuleTypes.SEARCH -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.search_default_title
            )
            VLModuleTypes.DEMO -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.demo_default_title
            )
            VLModuleTypes.NARRATED_ARTICLE -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.narrated_article_default_title
            )
            VLModuleTypes.WEB_VIEW -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.web_view_default_title
            )
            VLModuleTypes.MY_DOWNLOADS -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.my_downloads_default_title
            )
            VLModuleTypes.MOBILE_EDITION -> return checkModuleItemDefaultValues(
                moduleItemConfiguration,
                R.string.mobile_edition_default_title
            )
        }

        // Reached for any type value not listed above, including custom module types, and leaves
        // moduleTitle as it was.
        return moduleItemConfiguration
    }

    /**
     * Changes the passed configuration in place. Only a null title counts as missing, so any
     * non-null title the configuration supplied is kept whatever its content.
     */
    private fun checkModuleItemDefaultValues(
        moduleItemConfiguration: ModuleItemConfiguration,
        defaultModuleTitle: Int
    ): ModuleItemConfiguration {

        // A zero resource id skips the lookup, so no string is requested for it.
        if (moduleItemConfiguration.moduleTitle == null && defaultModuleTitle != 0) {
            moduleItemConfiguration.moduleTitle = appResources.getString(defaultModuleTitle)
        }

        return moduleItemConfiguration
    }

    /**
     * Example: ("VLModuleSearch", null) returns the search default title, ("VLModuleSearch",
     * "Find") returns "Find", and ("VLModuleSpacer", null) returns null because SPACER has no
     * branch. The type list mirrors the one in checkModule, so a new type needs adding in both
     * places.
     */
    fun checkModuleTitle(typeTabKioskSelected: String?, currentTabTitleKiosk: String?): String? {
        if (typeTabKioskSelected != null && currentTabTitleKiosk == null) {
            when (typeTabKioskSelected) {
                VLModuleTypes.PUBLICATION ->{
                    return appResources.getString(R.string.publication_default_title)
                }
                VLModuleTypes.ARCHIVE_TEASER ->{
                    return appResources.getString(R.string.archive_teaser_default_title)
                }
                VLModuleTypes.LIVE_FEED ->{
                    return appResources.getString(R.string.live_feed_default_title)
                }
                VLModuleTypes.YOUTUBE ->{
                    return appResources.getString(R.string.youtube_default_title)
                }
                VLModuleTypes.BOOKMARKS ->{
                    return appResources.getString(R.string.bookmarks_default_title)
                }
                VLModuleTypes.ARCHIVE ->{
                    return appResources.getString(R.string.archive_default_title)
                }
                VLModuleTypes.PODCAST ->{
                    return appResources.getString(R.string.podcast_default_title)
                }
                VLModuleTypes.ARTICLE_TEASER ->{
                    return appResources.getString(R.string.article_teaser_default_title)
                }
                VLModuleTypes.SEARCH ->{
                    return appResources.getString(R.string.search_default_title)
                }
                VLModuleTypes.DEMO ->{
                    return appResources.getString(R.string.demo_default_title)
                }
                VLModuleTypes.NARRATED_ARTICLE ->{
                    return appResources.getString(R.string.narrated_article_default_title)
                }
                VLModuleTypes.WEB_VIEW ->{
                    return appResources.getString(R.string.web_view_default_title)
                }
                VLModuleTypes.MY_DOWNLOADS ->{
                    return appResources.getString(R.string.my_downloads_default_title)
                }
                VLModuleTypes.MOBILE_EDITION ->{
                    return appResources.getString(R.string.mobile_edition_default_title)
                }
            }
        }
        // Returned unchanged when a title already exists, when the type is null, or when the type
        // has no default, which means it can still be null.
        return currentTabTitleKiosk
    }
}
