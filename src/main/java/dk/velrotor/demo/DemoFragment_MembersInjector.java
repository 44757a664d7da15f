/*
 * Fills the openCatalogHelper and kioskRepository fields of an existing DemoFragment from two
 * Dagger providers. The constructor or create only stores the providers. Each injectMembers call
 * then calls get() on each provider and passes the result to a static setter that writes the field
 * directly. The fragment must already exist, and the fields hold these values only after
 * injectMembers has run on it.
 */
package dk.velrotor.demo;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DemoFragment_MembersInjector implements MembersInjector<DemoFragment> {
  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  public DemoFragment_MembersInjector(Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
  }

  public static MembersInjector<DemoFragment> create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    return new DemoFragment_MembersInjector(openCatalogHelperProvider, kioskRepositoryProvider);
  }

  @Override
  public void injectMembers(DemoFragment instance) {
    // The helper's provider is asked first, so if it throws, the kiosk repository provider is
    // never called and kioskRepository stays unchanged.
    injectOpenCatalogHelper(instance, openCatalogHelperProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
  }

  public static void injectOpenCatalogHelper(DemoFragment instance,
      OpenCatalogHelper openCatalogHelper) {
    // A direct field write, so the field must be visible from this package; whatever value comes
    // in, null included, is stored as given.
    instance.openCatalogHelper = openCatalogHelper;
  }

  public static void injectKioskRepository(DemoFragment instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }
}
