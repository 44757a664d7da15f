/*
 * Fills three fields of an existing LiveFeedContentFragment: appResources through
 * BaseFragment_MembersInjector, then authenticateManager and navigator through its own static
 * setters. injectMembers calls get() on each stored provider in that order, so the field handled
 * by BaseFragment_MembersInjector is set before the other two. The three providers are captured
 * once by create or the constructor and reused for every injection.
 */
package dk.velrotor.live_feed.tabbaritem;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LiveFeedContentFragment_MembersInjector implements MembersInjector<LiveFeedContentFragment> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public LiveFeedContentFragment_MembersInjector(Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LiveFeedContentFragment> create(
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new LiveFeedContentFragment_MembersInjector(appResourcesProvider,
        authenticateManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LiveFeedContentFragment instance) {
    // This class has no setter for appResources, so the BaseFragment_MembersInjector setter is
    // reused. That call compiles only because the instance is accepted as that setter's parameter
    // type.
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectAuthenticateManager(LiveFeedContentFragment instance,
      AuthenticateManager authenticateManager) {
    // A direct assignment with no checks, so a null from the provider is stored as it is.
    instance.authenticateManager = authenticateManager;
  }

  public static void injectNavigator(LiveFeedContentFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
