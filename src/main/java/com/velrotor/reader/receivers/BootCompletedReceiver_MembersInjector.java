/*
 * Gives a BootCompletedReceiver its kioskRepository and authenticateManager fields after the
 * receiver is created. The constructor or create stores two providers, and each injectMembers call
 * asks each provider once via get() and hands the values to the static setters. Those setters
 * write straight into the receiver's non-private fields and check nothing, so a null from a
 * provider lands in the field.
 */
package com.velrotor.reader.receivers;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public BootCompletedReceiver_MembersInjector(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new BootCompletedReceiver_MembersInjector(kioskRepositoryProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    // The kiosk repository is fetched and set before the authenticate manager is fetched.
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  /**
   * This is static, so a caller that already holds a repository can set it without a provider.
   */
  public static void injectKioskRepository(BootCompletedReceiver instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectAuthenticateManager(BootCompletedReceiver instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
