/*
 * Builds one Dagger-provided factory that maps type-name strings to providers of each screen
 * module. Each module arrives as a javax.inject Provider, and the shown code never calls get(), so
 * no module instance is requested while registering. Each provider goes through a private helper
 * that casts it to the shared generic module type, because the factory stores providers of that
 * single type. The whole table is filled before the factory is returned.
 */
package dk.velrotor.news_modules.di

import com.velrotor.reader.audio.universe.module.PodcastModule
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.factory.VLModuleFactory

import dagger.Module
import dagger.Provides

import dk.velrotor.app_switch.AppSwitchModule
import dk.velrotor.archive.ArchiveModule
import dk.velrotor.archive_teaser.ArchiveTeaserModule
import dk.velrotor.article_teaser.ArticleTeaserModule
import dk.velrotor.demo.DemoModule
import dk.velrotor.dfp.DFPModule
import dk.velrotor.live_feed.LiveFeedModule
import dk.velrotor.mobile_edition.MobileEditionModule
import dk.velrotor.newest_issue.NewestIssueModule
import dk.velrotor.publication.PublicationModule
import dk.velrotor.search.SearchModule
import dk.velrotor.section.SectionModule
import dk.velrotor.spacer.SpacerModule
import dk.velrotor.webview.WebviewModule
import dk.velrotor.youtube.kiosk.YoutubeModule
import dk.velrotor.zgo_custom_navigation_guide.ZGOCustomNavigationGuideModule

import javax.inject.Provider
import javax.inject.Singleton

/**
 * Dagger's generated component calls this class's provider method, so nothing in source refers to
 * it.
 */
@Suppress("unused")
@Module
class VLModuleFactoryProvider {
    /**
     * Singleton scope makes the component build this factory once and hand the same instance to
     * every injection site within that component.
     */
    @Singleton
    @Provides
    fun provideVLModuleFactoryProvider(
        newestIssueModule: Provider<NewestIssueModule>,
        sectionModule: Provider<SectionModule>,
        publicationModule: Provider<PublicationModule>,
        youtubeModule: Provider<YoutubeModule>,
        archiveModule: Provider<ArchiveModule>,
        liveFeedModule: Provider<LiveFeedModule>,
        articleTeaserModule : Provider<ArticleTeaserModule>,
        searchModule: Provider<SearchModule>,
        archiveTeaserModule: Provider<ArchiveTeaserModule>,
        spacerModule: Provider<SpacerModule>,
        dfpModule: Provider<DFPModule>,
        podcastModule: Provider<PodcastModule>,
        webviewModule: Provider<WebviewModule>,
        mobileEditionModule: Provider<MobileEditionModule>,
        appSwitchModule: Provider<AppSwitchModule>,
        demoModule: Provider<DemoModule>,
        zgoCustomNavigationGuideModule: Provider<ZGOCustomNavigationGuideModule>,


    ): VLModuleFactory {
        // Starts empty; every registration below goes into this one instance before it is
        // returned.
        val vlModuleFactory = VLModuleFactory()

        // Each key pairs a type name with its provider and is kept exactly as written. Some keys
        // differ in case from their class names: VLModulePodCast goes with PodcastModule and
        // VLModuleWebView with WebviewModule, so editing a key changes the name under which that
        // module is registered.
        insertModule(vlModuleFactory, "VLModuleNewestIssue", newestIssueModule)
        insertModule(vlModuleFactory, "VLModuleSection", sectionModule)
        insertModule(vlModuleFactory, "VLModulePublication", publicationModule)
        insertModule(vlModuleFactory, "VLModuleYoutube", youtubeModule)
        insertModule(vlModuleFactory, "VLModuleArchive", archiveModule)

        insertModule(vlModuleFactory, "VLModuleLiveFeed", liveFeedModule)
        insertModule(vlModuleFactory, "VLModuleArticleTeaser", articleTeaserModule)
        insertModule(vlModuleFactory, "VLModuleSearch", searchModule)
        insertModule(vlModuleFactory, "VLModuleArchiveTeaser", archiveTeaserModule)
        insertModule(vlModuleFactory, "VLModuleWebView", webviewModule)
        insertModule(vlModuleFactory, "VLModuleSpacer", spacerModule)
        insertModule(vlModuleFactory, "VLModuleDFP", dfpModule)
        insertModule(vlModuleFactory, "VLModulePodCast", podcastModule)
        insertModule(vlModuleFactory, "VLModuleMobileEdition", mobileEditionModule)
        insertModule(vlModuleFactory, "VLModuleAppSwitch", appSwitchModule)
        insertModule(vlModuleFactory, "VLModuleDemo", demoModule)
        // This key uses a CS prefix, unlike the VL prefix of every other key.
        insertModule(vlModuleFactory, "CSModuleZGONavigationGuide", zgoCustomNavigationGuideModule)


        return vlModuleFactory
    }

    // The factory stores providers of the generic module type, so each concrete provider is cast on insertion
    @Suppress("UNCHECKED_CAST")
    private fun insertModule(factory: VLModuleFactory, type: String, provider: Provider<*>) {
        // Erasure means only the Provider type itself is checked at runtime. A provider of some
        // other module type would get past this line and fail only where its value is used as a
        // VLModule.
        factory.insertModule(type, provider as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
    }
}
