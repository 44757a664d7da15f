/*
 * Constructs a CSOELiveFeedArticleTeaserModule with no arguments, then sets its
 * authenticateManager field from the stored provider by reusing the members injector's static
 * setter.
 */
package de.soltadex.zgo.application.modules.oe_live_feed;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CSOELiveFeedArticleTeaserModule_Factory implements Factory<CSOELiveFeedArticleTeaserModule> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public CSOELiveFeedArticleTeaserModule_Factory(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  @Override
  public CSOELiveFeedArticleTeaserModule get() {
    CSOELiveFeedArticleTeaserModule instance = newInstance();
    // The manager is written after construction, so it is still unset while the constructor runs.
    // The module is ready only when get() returns.
    CSOELiveFeedArticleTeaserModule_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
    return instance;
  }

  public static CSOELiveFeedArticleTeaserModule_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new CSOELiveFeedArticleTeaserModule_Factory(authenticateManagerProvider);
  }

  public static CSOELiveFeedArticleTeaserModule newInstance() {
    return new CSOELiveFeedArticleTeaserModule();
  }
}
