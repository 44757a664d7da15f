/*
 * Creates SectionModule objects for Dagger from a KioskRepository and an OpenCatalogHelper, both
 * passed to the constructor. create() wraps the two providers, and get() reads both on every call
 * before handing them to newInstance().
 */
package dk.velrotor.section;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SectionModule_Factory implements Factory<SectionModule> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  public SectionModule_Factory(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
  }

  @Override
  public SectionModule get() {
    // No members injector runs here, so the module gets only what its constructor receives.
    return newInstance(kioskRepositoryProvider.get(), openCatalogHelperProvider.get());
  }

  public static SectionModule_Factory create(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    return new SectionModule_Factory(kioskRepositoryProvider, openCatalogHelperProvider);
  }

  public static SectionModule newInstance(KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper) {
    return new SectionModule(kioskRepository, openCatalogHelper);
  }
}
