/*
 * Fills the navigator and appResources fields of an existing PodcastTabBarFragment from two Dagger
 * providers. injectMembers pulls one value from each provider per call, setting navigator first
 * and then appResources. The static inject methods let a caller set either field directly with a
 * value it already holds.
 */
package dk.velrotor.news_modules.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PodcastTabBarFragment_MembersInjector implements MembersInjector<PodcastTabBarFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppResources> appResourcesProvider;

  public PodcastTabBarFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<AppResources> appResourcesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<PodcastTabBarFragment> create(Provider<Navigator> navigatorProvider,
      Provider<AppResources> appResourcesProvider) {
    return new PodcastTabBarFragment_MembersInjector(navigatorProvider, appResourcesProvider);
  }

  /**
   * Both providers are queried on every call, so injecting the same fragment twice may store new
   * objects if the providers return different ones.
   */
  @Override
  public void injectMembers(PodcastTabBarFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
  }

  /**
   * Assigns the field directly, so PodcastTabBarFragment must expose it to this package; the value
   * is stored as given, null included.
   */
  public static void injectNavigator(PodcastTabBarFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Same direct assignment as injectNavigator, with no check on the passed value.
   */
  public static void injectAppResources(PodcastTabBarFragment instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}
