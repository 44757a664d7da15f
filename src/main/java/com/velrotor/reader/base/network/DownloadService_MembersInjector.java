/*
 * Sets the one injected field of a DownloadService. The instance keeps its provider, and
 * injectMembers takes a value from it and passes it to the static setter, which assigns the
 * authenticateManager field directly.
 */
package com.velrotor.reader.base.network;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public DownloadService_MembersInjector(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new DownloadService_MembersInjector(authenticateManagerProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    // A value is taken from the provider on each call, so its scope decides whether services share
    // it.
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectAuthenticateManager(DownloadService instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
