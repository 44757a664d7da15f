/*
 * Creates DemoTabbarItem objects for Dagger; get() never caches, so each call yields a separate
 * item.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class DemoTabbarItem_Factory implements Factory<DemoTabbarItem> {
  @Override
  public DemoTabbarItem get() {
    return newInstance();
  }

  public static DemoTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DemoTabbarItem newInstance() {
    return new DemoTabbarItem();
  }

  /**
   * Lazy holder: the single factory exists once create() is first called.
   */
  private static final class InstanceHolder {
    static final DemoTabbarItem_Factory INSTANCE = new DemoTabbarItem_Factory();
  }
}
