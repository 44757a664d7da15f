/*
 * Supplies SupportEmailTabbarItem objects for Dagger: get() constructs a new item per call, while
 * create() hands out one shared factory.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class SupportEmailTabbarItem_Factory implements Factory<SupportEmailTabbarItem> {
  @Override
  public SupportEmailTabbarItem get() {
    return newInstance();
  }

  public static SupportEmailTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportEmailTabbarItem newInstance() {
    return new SupportEmailTabbarItem();
  }

  /**
   * The JVM builds INSTANCE the first time create() reads this holder.
   */
  private static final class InstanceHolder {
    static final SupportEmailTabbarItem_Factory INSTANCE = new SupportEmailTabbarItem_Factory();
  }
}
