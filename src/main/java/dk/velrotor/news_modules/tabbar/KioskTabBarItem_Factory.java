/*
 * Provides KioskTabBarItem objects for Dagger: get() constructs a fresh item each time, and
 * create() returns a shared factory.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class KioskTabBarItem_Factory implements Factory<KioskTabBarItem> {
  @Override
  public KioskTabBarItem get() {
    return newInstance();
  }

  public static KioskTabBarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KioskTabBarItem newInstance() {
    return new KioskTabBarItem();
  }

  /**
   * One factory serves all callers because it carries no fields.
   */
  private static final class InstanceHolder {
    static final KioskTabBarItem_Factory INSTANCE = new KioskTabBarItem_Factory();
  }
}
