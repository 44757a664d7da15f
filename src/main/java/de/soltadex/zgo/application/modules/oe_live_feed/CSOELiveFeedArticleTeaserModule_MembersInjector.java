/*
 * Sets the authenticateManager field of an existing CSOELiveFeedArticleTeaserModule. This happens
 * either through injectMembers with the stored provider or through the static setter that the
 * factory also calls.
 */
package de.soltadex.zgo.application.modules.oe_live_feed;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CSOELiveFeedArticleTeaserModule_MembersInjector implements MembersInjector<CSOELiveFeedArticleTeaserModule> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public CSOELiveFeedArticleTeaserModule_MembersInjector(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<CSOELiveFeedArticleTeaserModule> create(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new CSOELiveFeedArticleTeaserModule_MembersInjector(authenticateManagerProvider);
  }

  @Override
  public void injectMembers(CSOELiveFeedArticleTeaserModule instance) {
    // The provider is asked once per call, so each injected instance receives whatever get()
    // returns at that moment.
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay accessible from this package.
   */
  public static void injectAuthenticateManager(CSOELiveFeedArticleTeaserModule instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
