/*
 * Builds PublicationModule instances for Dagger. The three providers are fixed when create() wraps
 * them. Each get() reads a KioskRepository and an OpenCatalogHelper for the constructor, then sets
 * the appResources field through the members injector. newInstance() only runs the constructor, so
 * a module made that way has no appResources until injectAppResources is called on it.
 */
package dk.velrotor.publication;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PublicationModule_Factory implements Factory<PublicationModule> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<AppResources> appResourcesProvider;

  public PublicationModule_Factory(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public PublicationModule get() {
    // Field injection has to follow construction because injectAppResources writes into the built
    // instance. Each get() asks all three providers again, so whether dependencies are shared
    // depends on the providers.
    PublicationModule instance = newInstance(kioskRepositoryProvider.get(), openCatalogHelperProvider.get());
    PublicationModule_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    return instance;
  }

  public static PublicationModule_Factory create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<AppResources> appResourcesProvider) {
    return new PublicationModule_Factory(kioskRepositoryProvider, openCatalogHelperProvider, appResourcesProvider);
  }

  public static PublicationModule newInstance(KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper) {
    return new PublicationModule(kioskRepository, openCatalogHelper);
  }
}
