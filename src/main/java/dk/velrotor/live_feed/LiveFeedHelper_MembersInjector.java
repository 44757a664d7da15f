/*
 * Sets the context and navigator fields on a LiveFeedHelper that is already constructed. The two
 * providers are stored when create or the constructor runs. injectMembers then calls get() on each
 * and passes the results to static setters that assign the fields directly, context before
 * navigator.
 */
package dk.velrotor.live_feed;

import android.content.Context;

import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LiveFeedHelper_MembersInjector implements MembersInjector<LiveFeedHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  public LiveFeedHelper_MembersInjector(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LiveFeedHelper> create(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new LiveFeedHelper_MembersInjector(contextProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LiveFeedHelper instance) {
    // If the Context provider throws, navigator is left untouched because its provider is never
    // reached.
    injectContext(instance, contextProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectContext(LiveFeedHelper instance,
      Context context) {
    // A plain assignment that overwrites any earlier value.
    instance.context = context;
  }

  public static void injectNavigator(LiveFeedHelper instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
