/*
 * Creates MobileEditionModule objects by passing an OpenCatalogHelper, a KioskRepository and a
 * TeaserRepository to its three-argument constructor. get() resolves the three stored providers in
 * argument order and hands the values to newInstance, so each call yields a new module built from
 * the current provider results. The constructor and create only store the providers and do not
 * call them.
 */
package dk.velrotor.mobile_edition;

import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.TeaserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileEditionModule_Factory implements Factory<MobileEditionModule> {
  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  public MobileEditionModule_Factory(Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
  }

  @Override
  public MobileEditionModule get() {
    // Left-to-right evaluation fixes the order: helper, then kiosk repository, then teaser
    // repository. An exception from one provider means the later providers are never called.
    return newInstance(openCatalogHelperProvider.get(), kioskRepositoryProvider.get(),
        teaserRepositoryProvider.get());
  }

  public static MobileEditionModule_Factory create(
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    return new MobileEditionModule_Factory(openCatalogHelperProvider, kioskRepositoryProvider,
        teaserRepositoryProvider);
  }

  /**
   * The parameters are forwarded by position to the constructor, so repository is the
   * KioskRepository and repository1 is the TeaserRepository.
   */
  public static MobileEditionModule newInstance(OpenCatalogHelper helper, KioskRepository repository,
      TeaserRepository repository1) {
    return new MobileEditionModule(helper, repository, repository1);
  }
}
