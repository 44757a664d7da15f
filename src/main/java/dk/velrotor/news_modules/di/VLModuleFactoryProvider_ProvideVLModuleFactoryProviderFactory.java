/*
 * Supplies a VLModuleFactory to the Dagger object graph by passing seventeen module providers to
 * the provideVLModuleFactoryProvider method of a VLModuleFactoryProvider instance. The constructor
 * or the static create method stores that instance and the providers. Each get call then forwards
 * the providers themselves, not built modules, to the static helper, which calls the module method
 * and rejects a null result. Because only providers are passed, the module method decides whether
 * and when each NewestIssueModule, SectionModule and so on is created. Nothing is cached in this
 * class, so every get call runs the module method again and may return a different
 * VLModuleFactory.
 */
package dk.velrotor.news_modules.di;

import com.velrotor.reader.audio.universe.module.PodcastModule;
import com.velrotor.reader.base.modules.factory.VLModuleFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.velrotor.app_switch.AppSwitchModule;
import dk.velrotor.archive.ArchiveModule;
import dk.velrotor.archive_teaser.ArchiveTeaserModule;
import dk.velrotor.article_teaser.ArticleTeaserModule;
import dk.velrotor.demo.DemoModule;
import dk.velrotor.dfp.DFPModule;
import dk.velrotor.live_feed.LiveFeedModule;
import dk.velrotor.mobile_edition.MobileEditionModule;
import dk.velrotor.newest_issue.NewestIssueModule;
import dk.velrotor.publication.PublicationModule;
import dk.velrotor.search.SearchModule;
import dk.velrotor.section.SectionModule;
import dk.velrotor.spacer.SpacerModule;
import dk.velrotor.webview.WebviewModule;
import dk.velrotor.youtube.kiosk.YoutubeModule;
import dk.velrotor.zgo_custom_navigation_guide.ZGOCustomNavigationGuideModule;

/**
 * Implements Dagger's Factory so the graph can ask for a VLModuleFactory on demand; the class
 * keeps only the inputs needed to build one, never a built result.
 */
public final class VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory implements Factory<VLModuleFactory> {
  /**
   * The VLModuleFactoryProvider instance whose provideVLModuleFactoryProvider method does the
   * actual construction; the static helper needs it passed in because that method is an instance
   * method.
   */
  private final VLModuleFactoryProvider module;

  /**
   * This field and every Provider field below are stored and forwarded unchanged, so no module
   * object is created when this factory is built or when get runs unless the
   * VLModuleFactoryProvider method itself asks a provider for one.
   */
  private final Provider<NewestIssueModule> newestIssueModuleProvider;

  private final Provider<SectionModule> sectionModuleProvider;

  private final Provider<PublicationModule> publicationModuleProvider;

  private final Provider<YoutubeModule> youtubeModuleProvider;

  private final Provider<ArchiveModule> archiveModuleProvider;

  private final Provider<LiveFeedModule> liveFeedModuleProvider;

  private final Provider<ArticleTeaserModule> articleTeaserModuleProvider;

  private final Provider<SearchModule> searchModuleProvider;

  private final Provider<ArchiveTeaserModule> archiveTeaserModuleProvider;

  private final Provider<SpacerModule> spacerModuleProvider;

  private final Provider<DFPModule> dfpModuleProvider;

  private final Provider<PodcastModule> podcastModuleProvider;

  private final Provider<WebviewModule> webviewModuleProvider;

  private final Provider<MobileEditionModule> mobileEditionModuleProvider;

  private final Provider<AppSwitchModule> appSwitchModuleProvider;

  private final Provider<DemoModule> demoModuleProvider;

  private final Provider<ZGOCustomNavigationGuideModule> zgoCustomNavigationGuideModuleProvider;

  /**
   * Only stores references; it performs no checks and calls none of the providers, so building
   * this factory creates no modules.
   */
  public VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory(VLModuleFactoryProvider module,
      Provider<NewestIssueModule> newestIssueModuleProvider,
      Provider<SectionModule> sectionModuleProvider,
      Provider<PublicationModule> publicationModuleProvider,
      Provider<YoutubeModule> youtubeModuleProvider, Provider<ArchiveModule> archiveModuleProvider,
      Provider<LiveFeedModule> liveFeedModuleProvider,
      Provider<ArticleTeaserModule> articleTeaserModuleProvider,
      Provider<SearchModule> searchModuleProvider,
      Provider<ArchiveTeaserModule> archiveTeaserModuleProvider,
      Provider<SpacerModule> spacerModuleProvider, Provider<DFPModule> dfpModuleProvider,
      Provider<PodcastModule> podcastModuleProvider, Provider<WebviewModule> webviewModuleProvider,
      Provider<MobileEditionModule> mobileEditionModuleProvider,
      Provider<AppSwitchModule> appSwitchModuleProvider, Provider<DemoModule> demoModuleProvider,
      Provider<ZGOCustomNavigationGuideModule> zgoCustomNavigationGuideModuleProvider) {
    this.module = module;
    this.newestIssueModuleProvider = newestIssueModuleProvider;
    this.sectionModuleProvider = sectionModuleProvider;
    this.publicationModuleProvider = publicationModuleProvider;
    this.youtubeModuleProvider = youtubeModuleProvider;
    this.archiveModuleProvider = archiveModuleProvider;
    this.liveFeedModuleProvider = liveFeedModuleProvider;
    this.articleTeaserModuleProvider = articleTeaserModuleProvider;
    this.searchModuleProvider = searchModuleProvider;
    this.archiveTeaserModuleProvider = archiveTeaserModuleProvider;
    this.spacerModuleProvider = spacerModuleProvider;
    this.dfpModuleProvider = dfpModuleProvider;
    this.podcastModuleProvider = podcastModuleProvider;
    this.webviewModuleProvider = webviewModuleProvider;
    this.mobileEditionModuleProvider = mobileEditionModuleProvider;
    this.appSwitchModuleProvider = appSwitchModuleProvider;
    this.demoModuleProvider = demoModuleProvider;
    this.zgoCustomNavigationGuideModuleProvider = zgoCustomNavigationGuideModuleProvider;
  }

  /**
   * Runs each time the graph needs a VLModuleFactory, passing the stored fields to the static
   * helper in the same order as the module method's parameters.
   */
  @Override
  public VLModuleFactory get() {
    return provideVLModuleFactoryProvider(module, newestIssueModuleProvider, sectionModuleProvider, publicationModuleProvider, youtubeModuleProvider, archiveModuleProvider, liveFeedModuleProvider, articleTeaserModuleProvider, searchModuleProvider, archiveTeaserModuleProvider, spacerModuleProvider, dfpModuleProvider, podcastModuleProvider, webviewModuleProvider, mobileEditionModuleProvider, appSwitchModuleProvider, demoModuleProvider, zgoCustomNavigationGuideModuleProvider);
  }

  /**
   * Static counterpart of the constructor with the same parameter order; each call returns a new
   * factory, so two calls give two factories that share the same provider objects.
   */
  public static VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory create(VLModuleFactoryProvider module,
      Provider<NewestIssueModule> newestIssueModuleProvider,
      Provider<SectionModule> sectionModuleProvider,
      Provider<PublicationModule> publicationModuleProvider,
      Provider<YoutubeModule> youtubeModuleProvider, Provider<ArchiveModule> archiveModuleProvider,
      Provider<LiveFeedModule> liveFeedModuleProvider,
      Provider<ArticleTeaserModule> articleTeaserModuleProvider,
      Provider<SearchModule> searchModuleProvider,
      Provider<ArchiveTeaserModule> archiveTeaserModuleProvider,
      Provider<SpacerModule> spacerModuleProvider, Provider<DFPModule> dfpModuleProvider,
      Provider<PodcastModule> podcastModuleProvider, Provider<WebviewModule> webviewModuleProvider,
      Provider<MobileEditionModule> mobileEditionModuleProvider,
      Provider<AppSwitchModule> appSwitchModuleProvider, Provider<DemoModule> demoModuleProvider,
      Provider<ZGOCustomNavigationGuideModule> zgoCustomNavigationGuideModuleProvider) {
    return new VLModuleFactoryProvider_ProvideVLModuleFactoryProviderFactory(module, newestIssueModuleProvider, sectionModuleProvider, publicationModuleProvider, youtubeModuleProvider, archiveModuleProvider, liveFeedModuleProvider, articleTeaserModuleProvider, searchModuleProvider, archiveTeaserModuleProvider, spacerModuleProvider, dfpModuleProvider, podcastModuleProvider, webviewModuleProvider, mobileEditionModuleProvider, appSwitchModuleProvider, demoModuleProvider, zgoCustomNavigationGuideModuleProvider);
  }

  /**
   * Declares javax.inject.Provider parameters while the fields are dagger.internal.Provider; the
   * call in get compiles only because the dagger type is assignable to the javax type, which also
   * lets callers holding plain javax.inject providers use this helper directly.
   */
  public static VLModuleFactory provideVLModuleFactoryProvider(VLModuleFactoryProvider module,
      javax.inject.Provider<NewestIssueModule> newestIssueModuleProvider,
      javax.inject.Provider<SectionModule> sectionModuleProvider,
      javax.inject.Provider<PublicationModule> publicationModuleProvider,
      javax.inject.Provider<YoutubeModule> youtubeModuleProvider,
      javax.inject.Provider<ArchiveModule> archiveModuleProvider,
      javax.inject.Provider<LiveFeedModule> liveFeedModuleProvider,
      javax.inject.Provider<ArticleTeaserModule> articleTeaserModuleProvider,
      javax.inject.Provider<SearchModule> searchModuleProvider,
      javax.inject.Provider<ArchiveTeaserModule> archiveTeaserModuleProvider,
      javax.inject.Provider<SpacerModule> spacerModuleProvider,
      javax.inject.Provider<DFPModule> dfpModuleProvider,
      javax.inject.Provider<PodcastModule> podcastModuleProvider,
      javax.inject.Provider<WebviewModule> webviewModuleProvider,
      javax.inject.Provider<MobileEditionModule> mobileEditionModuleProvider,
      javax.inject.Provider<AppSwitchModule> appSwitchModuleProvider,
      javax.inject.Provider<DemoModule> demoModuleProvider,
      javax.inject.Provider<ZGOCustomNavigationGuideModule> zgoCustomNavigationGuideModuleProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so a null VLModuleFactory
    // never reaches the graph through get; because all seventeen provider types are distinct,
    // arguments passed in the wrong order would fail to compile instead of silently swapping
    // modules.
    return Preconditions.checkNotNullFromProvides(module.provideVLModuleFactoryProvider(newestIssueModuleProvider, sectionModuleProvider, publicationModuleProvider, youtubeModuleProvider, archiveModuleProvider, liveFeedModuleProvider, articleTeaserModuleProvider, searchModuleProvider, archiveTeaserModuleProvider, spacerModuleProvider, dfpModuleProvider, podcastModuleProvider, webviewModuleProvider, mobileEditionModuleProvider, appSwitchModuleProvider, demoModuleProvider, zgoCustomNavigationGuideModuleProvider));
  }
}
