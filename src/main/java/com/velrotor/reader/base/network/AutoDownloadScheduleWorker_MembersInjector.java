/*
 * Fills the two injectable fields of an AutoDownloadScheduleWorker that was constructed elsewhere,
 * kioskRepository first and then authenticateManager. injectMembers pulls each value from its
 * provider at call time, and the static inject methods let a caller assign ready values one field
 * at a time.
 */
package com.velrotor.reader.base.network;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AutoDownloadScheduleWorker_MembersInjector implements MembersInjector<AutoDownloadScheduleWorker> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public AutoDownloadScheduleWorker_MembersInjector(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<AutoDownloadScheduleWorker> create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new AutoDownloadScheduleWorker_MembersInjector(kioskRepositoryProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(AutoDownloadScheduleWorker instance) {
    // The repository is set before the authentication manager, so if the second provider throws,
    // the worker is left with kioskRepository set and authenticateManager still unassigned.
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectKioskRepository(AutoDownloadScheduleWorker instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  /**
   * Both setters write the field directly with no null check, so a null argument is stored as it
   * is.
   */
  public static void injectAuthenticateManager(AutoDownloadScheduleWorker instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
