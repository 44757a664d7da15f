/*
 * Sets ZGODrawerFragment's injected members from two Dagger providers. The appResources member is
 * set through BaseFragment_MembersInjector, and authenticateManager is set directly. injectMembers
 * asks each provider for a value on every call, app resources first. create builds the same object
 * as the constructor, and injectAuthenticateManager can set that one field with a value already in
 * hand.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ZGODrawerFragment_MembersInjector implements MembersInjector<ZGODrawerFragment> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public ZGODrawerFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<ZGODrawerFragment> create(
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new ZGODrawerFragment_MembersInjector(appResourcesProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(ZGODrawerFragment instance) {
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectAuthenticateManager(ZGODrawerFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
