/*
 * Builds a CSModuleNewestIssue in two steps. First, newInstance passes the kiosk repository,
 * catalog helper and database helper to the constructor. Then get() sets the userPrefs member
 * through NewestIssueModule_MembersInjector. The four providers are stored at construction and
 * queried once per get() call, and each call returns a fresh module.
 */
package de.soltadex.zgo.application.modules;

import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.velrotor.newest_issue.NewestIssueModule_MembersInjector;

public final class CSModuleNewestIssue_Factory implements Factory<CSModuleNewestIssue> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public CSModuleNewestIssue_Factory(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public CSModuleNewestIssue get() {
    // Preferences are not a constructor argument, so they are absent while the constructor runs
    // and present only once this method returns. Code in the constructor must not rely on them.
    CSModuleNewestIssue instance = newInstance(kioskRepositoryProvider.get(), openCatalogHelperProvider.get(), databaseHelperProvider.get());
    NewestIssueModule_MembersInjector.injectUserPrefs(instance, userPrefsProvider.get());
    return instance;
  }

  public static CSModuleNewestIssue_Factory create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<UserPreferences> userPrefsProvider) {
    return new CSModuleNewestIssue_Factory(kioskRepositoryProvider, openCatalogHelperProvider, databaseHelperProvider, userPrefsProvider);
  }

  /**
   * Builds only the constructor part. A caller using this directly has to inject userPrefs itself,
   * for example with CSModuleNewestIssue_MembersInjector.
   */
  public static CSModuleNewestIssue newInstance(KioskRepository kioskRepository,
      OpenCatalogHelper openCatalogHelper, DatabaseHelper databaseHelper) {
    return new CSModuleNewestIssue(kioskRepository, openCatalogHelper, databaseHelper);
  }
}
