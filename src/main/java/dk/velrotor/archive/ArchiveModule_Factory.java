/*
 * Builds an ArchiveModule from a kiosk repository and an open-catalog helper, each obtained from
 * its own provider. The factory holds only the two providers, so every get() call resolves both
 * again and constructs a fresh module.
 */
package dk.velrotor.archive;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArchiveModule_Factory implements Factory<ArchiveModule> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  public ArchiveModule_Factory(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
  }

  @Override
  public ArchiveModule get() {
    // Providers are resolved left to right, kiosk repository first; if either get() throws, no
    // module is built and the exception propagates to the caller.
    return newInstance(kioskRepositoryProvider.get(), openCatalogHelperProvider.get());
  }

  public static ArchiveModule_Factory create(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    return new ArchiveModule_Factory(kioskRepositoryProvider, openCatalogHelperProvider);
  }

  public static ArchiveModule newInstance(KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper) {
    return new ArchiveModule(kioskRepository, openCatalogHelper);
  }
}
