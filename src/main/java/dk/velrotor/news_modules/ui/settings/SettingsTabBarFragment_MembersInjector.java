/*
 * Sets SettingsTabBarFragment's authenticateManager and kioskRepository fields from two Dagger
 * providers. injectMembers asks each provider for a value on every call and assigns them in that
 * order. Each static inject method sets one field and can be called directly with a value already
 * in hand. create builds the same object as the constructor.
 */
package dk.velrotor.news_modules.ui.settings;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsTabBarFragment_MembersInjector implements MembersInjector<SettingsTabBarFragment> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  public SettingsTabBarFragment_MembersInjector(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
  }

  public static MembersInjector<SettingsTabBarFragment> create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    return new SettingsTabBarFragment_MembersInjector(authenticateManagerProvider, kioskRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsTabBarFragment instance) {
    // Whether get hands back a new or a shared instance depends on the provider's binding, not on
    // this class.
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
  }

  public static void injectAuthenticateManager(SettingsTabBarFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }

  public static void injectKioskRepository(SettingsTabBarFragment instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }
}
