/*
 * Builds MoreMenuTabbarItem objects for Dagger, each from a TabbarConfiguration fetched at build
 * time. The factory keeps the configuration provider rather than a value, so the configuration is
 * read per item.
 */
package dk.velrotor.news_modules.tabbar;

import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreMenuTabbarItem_Factory implements Factory<MoreMenuTabbarItem> {
  private final Provider<TabbarConfiguration> configurationProvider;

  public MoreMenuTabbarItem_Factory(Provider<TabbarConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  /**
   * Calls configurationProvider.get() on every invocation, so each item gets whatever that
   * provider returns at that moment.
   */
  @Override
  public MoreMenuTabbarItem get() {
    return newInstance(configurationProvider.get());
  }

  /**
   * Returns a new factory on each call; no shared instance is kept, since each one binds its own
   * provider.
   */
  public static MoreMenuTabbarItem_Factory create(
      Provider<TabbarConfiguration> configurationProvider) {
    return new MoreMenuTabbarItem_Factory(configurationProvider);
  }

  public static MoreMenuTabbarItem newInstance(TabbarConfiguration configuration) {
    return new MoreMenuTabbarItem(configuration);
  }
}
