/*
 * Fills the three injected fields of a DownloadJobService from providers. The constructor and
 * create keep one provider per field, and injectMembers asks each provider for a value and hands
 * it to the matching static setter. The setters write the fields directly, so each can also be
 * called on its own with a ready value.
 */
package com.velrotor.reader.base.network;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadJobService_MembersInjector implements MembersInjector<DownloadJobService> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<AppResources> resourcesProvider;

  public DownloadJobService_MembersInjector(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> resourcesProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<DownloadJobService> create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> resourcesProvider) {
    return new DownloadJobService_MembersInjector(kioskRepositoryProvider, authenticateManagerProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(DownloadJobService instance) {
    // Each call takes a new value from its provider, in this fixed order: repository,
    // authentication manager, resources; the provider's scope decides whether instances share a
    // value.
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectKioskRepository(DownloadJobService instance,
      KioskRepository kioskRepository) {
    // A plain field write with no null check: whatever the provider returned ends up in the field.
    instance.kioskRepository = kioskRepository;
  }

  public static void injectAuthenticateManager(DownloadJobService instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }

  public static void injectResources(DownloadJobService instance, AppResources resources) {
    instance.resources = resources;
  }
}
