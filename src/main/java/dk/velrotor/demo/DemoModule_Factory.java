/*
 * Builds DemoModule objects by constructor injection. get() pulls one OpenCatalogHelper and one
 * KioskRepository from the stored providers and passes them to newInstance, which calls the
 * two-argument constructor. Each get() call resolves both providers again and returns a new module
 * object.
 */
package dk.velrotor.demo;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DemoModule_Factory implements Factory<DemoModule> {
  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  public DemoModule_Factory(Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
  }

  @Override
  public DemoModule get() {
    // Java evaluates arguments left to right, so the helper provider is called before the
    // repository provider.
    return newInstance(openCatalogHelperProvider.get(), kioskRepositoryProvider.get());
  }

  public static DemoModule_Factory create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    return new DemoModule_Factory(openCatalogHelperProvider, kioskRepositoryProvider);
  }

  /**
   * Can be called without a factory when both dependencies are already at hand; it does no null
   * checks of its own.
   */
  public static DemoModule newInstance(OpenCatalogHelper helper, KioskRepository repository) {
    return new DemoModule(helper, repository);
  }
}
