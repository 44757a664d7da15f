/*
 * Builds an ArchiveTeaserModule from an archive-teaser repository and an open-catalog helper.
 * create() wraps the two providers in a factory, and get() resolves them on each call and hands
 * the results to newInstance. Module construction therefore lives in one static place, which
 * callers that already hold both values can also use directly.
 */
package dk.velrotor.archive_teaser;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArchiveTeaserModule_Factory implements Factory<ArchiveTeaserModule> {
  private final Provider<ArchiveTeaserRepository> archiveTeaserRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  public ArchiveTeaserModule_Factory(
      Provider<ArchiveTeaserRepository> archiveTeaserRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    this.archiveTeaserRepositoryProvider = archiveTeaserRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
  }

  @Override
  public ArchiveTeaserModule get() {
    // Each call yields a new module; whether the dependencies are shared between modules depends
    // on the providers passed in.
    return newInstance(archiveTeaserRepositoryProvider.get(), openCatalogHelperProvider.get());
  }

  public static ArchiveTeaserModule_Factory create(
      Provider<ArchiveTeaserRepository> archiveTeaserRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    return new ArchiveTeaserModule_Factory(archiveTeaserRepositoryProvider,
        openCatalogHelperProvider);
  }

  public static ArchiveTeaserModule newInstance(
      ArchiveTeaserRepository archiveTeaserRepository, OpenCatalogHelper openCatalogHelper) {
    return new ArchiveTeaserModule(archiveTeaserRepository, openCatalogHelper);
  }
}
