/*
 * Produces LiveFeedModule objects in two steps. The Navigator goes through the constructor, then
 * the AuthenticateManager is written into a field by the setter from
 * LiveFeedModule_MembersInjector. get() returns a module with both dependencies applied, while
 * newInstance on its own performs only the constructor step.
 */
package dk.velrotor.live_feed;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LiveFeedModule_Factory implements Factory<LiveFeedModule> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public LiveFeedModule_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  @Override
  public LiveFeedModule get() {
    // Construction must come first because the field setter needs an existing instance to write
    // into.
    LiveFeedModule instance = newInstance(navigatorProvider.get());
    LiveFeedModule_MembersInjector.injectAuthenticateManager(instance, authenticateManagerProvider.get());
    return instance;
  }

  public static LiveFeedModule_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new LiveFeedModule_Factory(navigatorProvider, authenticateManagerProvider);
  }

  public static LiveFeedModule newInstance(Navigator navigator) {
    return new LiveFeedModule(navigator);
  }
}
