/*
 * Fills four fields of a MyDownloadsFragment from Dagger providers: its AuthenticateManager,
 * DatabaseHelper, OpenCatalogHelper and KioskRepository. create() wraps the providers in an
 * injector. injectMembers() then takes one value from each provider and writes it into the
 * fragment through the matching static inject method. The fields are assigned directly, so they
 * must be reachable from this package, and they keep their earlier values until injectMembers has
 * run.
 */
package dk.velrotor.my_downloads;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyDownloadsFragment_MembersInjector implements MembersInjector<MyDownloadsFragment> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  public MyDownloadsFragment_MembersInjector(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
  }

  public static MembersInjector<MyDownloadsFragment> create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    return new MyDownloadsFragment_MembersInjector(authenticateManagerProvider, databaseHelperProvider, openCatalogHelperProvider, kioskRepositoryProvider);
  }

  @Override
  public void injectMembers(MyDownloadsFragment instance) {
    // The fields are set one at a time in this order. If a provider throws, the fields set before
    // it stay assigned and the later ones stay unchanged.
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectOpenCatalogHelper(instance, openCatalogHelperProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
  }

  /**
   * Static, so a value can be placed on a fragment without building an injector, for example when
   * a caller already holds the manager. It only assigns the field and returns nothing.
   */
  public static void injectAuthenticateManager(MyDownloadsFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }

  public static void injectDatabaseHelper(MyDownloadsFragment instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectOpenCatalogHelper(MyDownloadsFragment instance,
      OpenCatalogHelper openCatalogHelper) {
    instance.openCatalogHelper = openCatalogHelper;
  }

  public static void injectKioskRepository(MyDownloadsFragment instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }
}
