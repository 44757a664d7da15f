/*
 * Builds SettingsTabbarItem objects for Dagger; no item is cached, so get() returns a distinct
 * instance each time.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class SettingsTabbarItem_Factory implements Factory<SettingsTabbarItem> {
  @Override
  public SettingsTabbarItem get() {
    return newInstance();
  }

  public static SettingsTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsTabbarItem newInstance() {
    return new SettingsTabbarItem();
  }

  /**
   * Holds the single shared factory, initialized on first access.
   */
  private static final class InstanceHolder {
    static final SettingsTabbarItem_Factory INSTANCE = new SettingsTabbarItem_Factory();
  }
}
