/*
 * Supplies AppSwitchTabbarItem objects for Dagger: every get() call builds a new item, while
 * create() always returns one shared factory.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class AppSwitchTabbarItem_Factory implements Factory<AppSwitchTabbarItem> {
  @Override
  public AppSwitchTabbarItem get() {
    return newInstance();
  }

  public static AppSwitchTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppSwitchTabbarItem newInstance() {
    return new AppSwitchTabbarItem();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built when create() first
   * runs.
   */
  private static final class InstanceHolder {
    static final AppSwitchTabbarItem_Factory INSTANCE = new AppSwitchTabbarItem_Factory();
  }
}
