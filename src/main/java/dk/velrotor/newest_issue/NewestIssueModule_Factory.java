/*
 * Builds NewestIssueModule objects for Dagger in two steps: the constructor receives a kiosk
 * repository, a catalog helper and a database helper, and the user preferences are then written
 * into a field through NewestIssueModule_MembersInjector. The four providers are held from
 * construction. Each get() asks every provider for a value, so whether instances are shared
 * depends on the providers passed in.
 */
package dk.velrotor.newest_issue;

import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewestIssueModule_Factory implements Factory<NewestIssueModule> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public NewestIssueModule_Factory(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public NewestIssueModule get() {
    NewestIssueModule instance =
        newInstance(
            kioskRepositoryProvider.get(),
            openCatalogHelperProvider.get(),
            databaseHelperProvider.get());
    // Field injection can only run after the constructor returns, because it needs the finished
    // instance, so the module's constructor cannot rely on userPrefs being set.
    NewestIssueModule_MembersInjector.injectUserPrefs(instance, userPrefsProvider.get());
    return instance;
  }

  public static NewestIssueModule_Factory create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UserPreferences> userPrefsProvider) {
    return new NewestIssueModule_Factory(
        kioskRepositoryProvider, openCatalogHelperProvider, databaseHelperProvider, userPrefsProvider);
  }

  /**
   * Constructs the module without touching userPrefs, so a caller using this directly must set
   * that field itself, for example through injectUserPrefs.
   */
  public static NewestIssueModule newInstance(
      KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper,
      DatabaseHelper databaseHelper) {
    return new NewestIssueModule(kioskRepository, openCatalogHelper, databaseHelper);
  }
}
