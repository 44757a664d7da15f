/*
 * Defines the module type names used in configuration and maps each name to a singleton subtype of
 * a sealed class, so callers can branch with an exhaustive when. The string constants are shared
 * with DefaultModuleUtil, which compares configured types against them.
 */
package com.velrotor.reader.base.modules.types

/**
 * Every subtype is an object, so instances compare by identity and no subtype carries data.
 */
sealed class VLModuleTypes {

    companion object {
        /**
         * These values are compared by exact, case-sensitive equality with the type strings read
         * from configuration, so changing one changes which configured modules are recognised.
         */
        const val ZGO_CUSTOM_NAVIGATION_GUIDE = "CSModuleZGONavigationGuide"
        const val SECTION = "VLModuleSection"
        const val PUBLICATION = "VLModulePublication"
        const val DFP = "VLModuleDFP"
        const val ARCHIVE_TEASER = "VLModuleArchiveTeaser"
        const val NEWEST_ISSUE = "VLModuleNewestIssue"
        const val APP_SWITCH = "VLModuleAppSwitch"
        const val LIVE_FEED = "VLModuleLiveFeed"
        const val YOUTUBE = "VLModuleYoutube"
        const val BOOKMARKS = "VLModuleBookmarks"
        const val ARCHIVE = "VLModuleArchive"
        const val PODCAST = "VLModulePodCast"
        const val ARTICLE_TEASER = "VLModuleArticleTeaser"
        const val SEARCH = "VLModuleSearch"
        const val SPACER = "VLModuleSpacer"
        const val DEMO = "VLModuleDemo"
        const val NARRATED_ARTICLE = "VLModuleNarratedArticle"
        const val WEB_VIEW = "VLModuleWebView"
        const val MY_DOWNLOADS = "VLMyDownloads"
        const val MOBILE_EDITION = "VLModuleMobileEdition"

        /**
         * Unrecognised names fall to CustomModule rather than throwing, so a misspelled type in
         * configuration yields CustomModule without any error. Example: "VLModulePodCast" gives
         * VLPodcast, while "VLModulePodcast" gives CustomModule.
         */
        fun mapStringToModuleType(nameOfModule: String): VLModuleTypes {
            return when (nameOfModule) {
                SECTION -> VLSection
                ZGO_CUSTOM_NAVIGATION_GUIDE -> CSNavigationGuide
                PUBLICATION -> VLPublication
                DFP -> VLDFP
                ARCHIVE_TEASER -> VLArchiveTeaser
                NEWEST_ISSUE -> VLNewestIssue
                APP_SWITCH -> VLAppSwitch
                LIVE_FEED -> VLLiveFeed
                YOUTUBE -> VLYoutube
                BOOKMARKS -> VLBookmarks
                ARCHIVE -> VLArchive
                PODCAST -> VLPodcast
                ARTICLE_TEASER -> VLArticleTeaser
                SEARCH -> VLSearch
                SPACER -> VLSpacer
                DEMO -> VLDemo
                NARRATED_ARTICLE -> VLNarratedArticle
                WEB_VIEW -> VLWebView
                MY_DOWNLOADS -> VLMyDownloads
                MOBILE_EDITION -> VLMobileEdition
                else -> CustomModule
            }
        }
    }

    /**
     * Adding a subtype means adding a matching branch to mapStringToModuleType, and any exhaustive
     * when over VLModuleTypes must then handle it.
     */
    object VLSection : VLModuleTypes()
    object CSNavigationGuide : VLModuleTypes()
    object VLPublication : VLModuleTypes()
    object VLDFP : VLModuleTypes()
    object VLArchiveTeaser : VLModuleTypes()
    object VLNewestIssue : VLModuleTypes()
    object VLAppSwitch : VLModuleTypes()
    object VLLiveFeed : VLModuleTypes()
    object VLYoutube : VLModuleTypes()
    object VLBookmarks : VLModuleTypes()
    object VLSearch : VLModuleTypes()
    object VLArchive : VLModuleTypes()
    object VLPodcast : VLModuleTypes()
    object VLArticleTeaser : VLModuleTypes()
    object VLSpacer : VLModuleTypes()
    object VLDemo : VLModuleTypes()
    object VLNarratedArticle : VLModuleTypes()
    object VLWebView : VLModuleTypes()
    object VLMyDownloads : VLModuleTypes()
    object CustomModule : VLModuleTypes()
    object VLPublications : VLModuleTypes()
    object VLMobileEdition : VLModuleTypes()

}
