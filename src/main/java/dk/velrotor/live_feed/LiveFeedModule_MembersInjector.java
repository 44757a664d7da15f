/*
 * Assigns the authenticateManager field of an existing LiveFeedModule from a stored provider.
 * injectMembers calls get() once per call. LiveFeedModule_Factory also calls the static
 * injectAuthenticateManager directly after it constructs a module.
 */
package dk.velrotor.live_feed;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LiveFeedModule_MembersInjector implements MembersInjector<LiveFeedModule> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public LiveFeedModule_MembersInjector(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<LiveFeedModule> create(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new LiveFeedModule_MembersInjector(authenticateManagerProvider);
  }

  @Override
  public void injectMembers(LiveFeedModule instance) {
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectAuthenticateManager(LiveFeedModule instance,
      AuthenticateManager authenticateManager) {
    // Overwrites whatever the field held before, including a value set by an earlier injection.
    instance.authenticateManager = authenticateManager;
  }
}
