/*
 * Fills the context and navigator fields of an existing CSOELiveFeedHelper. The two providers are
 * stored at construction, and injectMembers asks each one for a value and hands it to its static
 * setter.
 */
package de.soltadex.zgo.application.modules.oe_live_feed;

import android.content.Context;

import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CSOELiveFeedHelper_MembersInjector implements MembersInjector<CSOELiveFeedHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  public CSOELiveFeedHelper_MembersInjector(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CSOELiveFeedHelper> create(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider) {
    return new CSOELiveFeedHelper_MembersInjector(contextProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(CSOELiveFeedHelper instance) {
    // The context is set before the navigator, and each get() runs once per injection. If getting
    // the context throws, the navigator stays unset.
    injectContext(instance, contextProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectContext(CSOELiveFeedHelper instance, Context context) {
    instance.context = context;
  }

  public static void injectNavigator(CSOELiveFeedHelper instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
