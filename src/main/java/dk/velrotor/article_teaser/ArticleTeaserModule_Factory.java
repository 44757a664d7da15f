/*
 * Builds an ArticleTeaserModule from five dependencies: an audio player manager, a teaser
 * repository, a kiosk repository, an open-catalog helper and an audio repository. The factory
 * keeps one provider per dependency. get() resolves all five and passes them to newInstance, which
 * calls the module constructor, so each call produces a new module. create() and the public
 * constructor are equivalent ways to obtain the factory.
 */
package dk.velrotor.article_teaser;

import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.TeaserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArticleTeaserModule_Factory implements Factory<ArticleTeaserModule> {
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  /**
   * Parameters are stored without checks; a null provider surfaces only when get() calls it.
   */
  public ArticleTeaserModule_Factory(Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<TeaserRepository> teaserRepositoryProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  @Override
  public ArticleTeaserModule get() {
    // Arguments are evaluated left to right, so the audio player manager is resolved first and the
    // audio repository last; if one provider throws, the later ones are never called.
    return newInstance(audioPlayerManagerProvider.get(), teaserRepositoryProvider.get(), kioskRepositoryProvider.get(), openCatalogHelperProvider.get(), audioRepositoryProvider.get());
  }

  public static ArticleTeaserModule_Factory create(
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<TeaserRepository> teaserRepositoryProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new ArticleTeaserModule_Factory(audioPlayerManagerProvider, teaserRepositoryProvider, kioskRepositoryProvider, openCatalogHelperProvider, audioRepositoryProvider);
  }

  /**
   * All five parameter types are distinct, so a mismatch in argument order between this method and
   * the module constructor fails to compile rather than silently swapping values.
   */
  public static ArticleTeaserModule newInstance(AudioPlayerManager audioPlayerManager,
      TeaserRepository teaserRepository, KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper, AudioRepository audioRepository) {
    return new ArticleTeaserModule(audioPlayerManager, teaserRepository, kioskRepository, openCatalogHelper, audioRepository);
  }
}
