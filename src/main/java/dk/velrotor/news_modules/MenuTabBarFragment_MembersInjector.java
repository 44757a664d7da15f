/*
 * Injects three fields of a MenuTabBarFragment after it exists: a tab bar item factory, app
 * resources and an authenticate manager. injectMembers pulls one value from each held provider and
 * hands it to the matching static setter, and those setters can also be called one by one. No
 * value is checked for null, so whatever a provider returns is stored as is.
 */
package dk.velrotor.news_modules;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.modules.factory.TabBarItemFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MenuTabBarFragment_MembersInjector implements MembersInjector<MenuTabBarFragment> {
  private final Provider<TabBarItemFactory> tabbarItemFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public MenuTabBarFragment_MembersInjector(
      Provider<TabBarItemFactory> tabbarItemFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.tabbarItemFactoryProvider = tabbarItemFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<MenuTabBarFragment> create(
      Provider<TabBarItemFactory> tabbarItemFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new MenuTabBarFragment_MembersInjector(tabbarItemFactoryProvider, appResourcesProvider, authenticateManagerProvider);
  }

  /**
   * The order is fixed: tab bar factory, then resources, then authenticate manager. Each provider
   * is queried once per call, so injecting the same fragment twice replaces all three fields with
   * new lookups.
   */
  @Override
  public void injectMembers(MenuTabBarFragment instance) {
    injectTabbarItemFactory(instance, tabbarItemFactoryProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectTabbarItemFactory(
      MenuTabBarFragment instance,
      TabBarItemFactory tabbarItemFactory) {
    instance.tabbarItemFactory = tabbarItemFactory;
  }

  public static void injectAppResources(MenuTabBarFragment instance, AppResources appResources) {
    instance.appResources = appResources;
  }

  public static void injectAuthenticateManager(
      MenuTabBarFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
