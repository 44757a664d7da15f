/*
 * Moshi adapter that turns one JSON module object into the concrete ModuleItemConfiguration class
 * chosen by its "type" field. fromJson reads the whole value into a map, maps the type string
 * through VLModuleTypes, then passes that same map to an adapter for the matching class, taken
 * from a private Moshi. A custom type keeps the raw map in a CustomModuleConfiguration, and input
 * that is not an object or has no "type" gives an empty CustomModuleConfiguration. The annotated
 * methods take effect once an instance is added to a Moshi.Builder, for values declared as
 * ModuleItemConfiguration.
 */
package com.velrotor.reader.base.model.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.velrotor.reader.base.model.json.configuration.CustomModuleConfiguration
import com.velrotor.reader.base.model.json.modules.AppSwitchModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ArchiveModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ArchiveTeaserModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ArticleTeaserModuleConfiguration
import com.velrotor.reader.base.model.json.modules.BookmarksModuleConfiguration
import com.velrotor.reader.base.model.json.modules.DFPModuleConfiguration
import com.velrotor.reader.base.model.json.modules.DemoModuleConfiguration
import com.velrotor.reader.base.model.json.modules.LiveFeedModuleConfiguration
import com.velrotor.reader.base.model.json.modules.MobileEditionModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.model.json.modules.MyDownloadsItemConfiguration
import com.velrotor.reader.base.model.json.modules.NewestIssueModuleConfiguration
import com.velrotor.reader.base.model.json.modules.PodcastModuleConfiguration
import com.velrotor.reader.base.model.json.modules.PublicationModuleConfiguration
import com.velrotor.reader.base.model.json.modules.SearchModuleConfiguration
import com.velrotor.reader.base.model.json.modules.SectionModuleConfiguration
import com.velrotor.reader.base.model.json.modules.SpacerModuleConfiguration
import com.velrotor.reader.base.model.json.modules.WebviewModuleConfiguration
import com.velrotor.reader.base.model.json.modules.YoutubeModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ZGOCustomNavigationGuideModuleConfiguration
import com.velrotor.reader.base.modules.types.VLModuleTypes

/**
 * Keeps no state other than its moshi field, so one call does not depend on another.
 */
class ModuleConfigurationParser {
    /**
     * A separate Moshi with nothing added, used only for the concrete classes; this parser is not
     * registered on it, so lookups made here never come back into fromJson.
     */
    private val moshi = Moshi.Builder()
        .build()

    @ToJson
    fun toJson(moduleConfiguration: ModuleItemConfiguration): String {
        return moduleConfiguration.toString()
    }

    /**
     * Consumes exactly one JSON value from the reader, whatever its kind, so on every path that
     * returns, the reader is left just past that value.
     */
    @FromJson
    fun fromJson(moduleJson: JsonReader): ModuleItemConfiguration {
        // readJsonValue turns an object into a Map, an array into a List and a scalar into a
        // String, Double, Boolean or null, so the whole tree is read before the type is known.
        val moduleMap = moduleJson.readJsonValue()
        if (moduleMap is Map<*, *>) {
            if (moduleMap.containsKey("type")) {
                // The cast throws if "type" maps to null or to a non-string; for example {"type":
                // 3} reads the 3 as the Double 3.0, and the cast to String fails.
                val moduleType =
                    VLModuleTypes.mapStringToModuleType(moduleMap["type"] as String)
                // There is no else branch: because the when is returned as an expression, it must
                // cover every VLModuleTypes value, so adding a type there stops compilation until
                // a branch is added here.
                return when(moduleType) {
                    VLModuleTypes.VLNewestIssue -> {
                        // fromJsonValue binds the map that has already been read, so the reader is
                        // not touched again; the same adapter-and-cast step repeats in each branch
                        // below.
                        moshi.adapter(NewestIssueModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLSection -> {
                        moshi.adapter(SectionModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLPublication -> {
                        moshi.adapter(PublicationModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLLiveFeed -> {
                        moshi.adapter(LiveFeedModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLNarratedArticle -> throw NotImplementedError()
                    VLModuleTypes.VLPodcast -> {
                        moshi.adapter(PodcastModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLArchive -> {
                        moshi.adapter(ArchiveModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLArchiveTeaser -> {
                        moshi.adapter(ArchiveTeaserModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLArticleTeaser -> {
                        moshi.adapter(ArticleTeaserModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLPublications -> {
                        throw NotImplementedError()
                    }
                    VLModuleTypes.VLDFP -> {
                        moshi.adapter(DFPModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLWebView -> {
                        moshi.adapter(WebviewModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLYoutube -> {
                        moshi.adapter(YoutubeModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLSearch -> {
                        moshi.adapter(SearchModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLMyDownloads -> {
                        moshi.adapter(MyDownloadsItemConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLSpacer -> {
                        moshi.adapter(SpacerModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLBookmarks -> {
                        moshi.adapter(BookmarksModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLMobileEdition -> {
                        moshi.adapter(MobileEditionModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLAppSwitch -> {
                        moshi.adapter(AppSwitchModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.VLDemo -> {
                        moshi.adapter(DemoModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                    VLModuleTypes.CustomModule -> {
                        // Unlike the other branches, this keeps the full map rather than binding
                        // it to fixed fields, so every key survives.
                        return CustomModuleConfiguration(moduleMap).apply {
                            // Stores the raw type string, not the mapped VLModuleTypes value.
                            type = moduleMap["type"] as String
                        }
                    }
                    VLModuleTypes.CSNavigationGuide -> {
                        moshi.adapter(ZGOCustomNavigationGuideModuleConfiguration::class.java).fromJsonValue(moduleMap) as ModuleItemConfiguration
                    }
                }
            } else {
                // An object without a "type" key still gives a result, but its content is dropped
                // because the map passed here is empty, not moduleMap.
                return CustomModuleConfiguration(emptyMap())
            }
        } else {
            // For example, a top-level array such as [1, 2] reads as a List, fails the Map check
            // and ends here with the same empty result.
            return CustomModuleConfiguration(emptyMap())
        }
    }
}
