/*
 * Supplies GDPRTabbarItem objects for Dagger; get() and newInstance() both call the no-argument
 * constructor.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class GDPRTabbarItem_Factory implements Factory<GDPRTabbarItem> {
  @Override
  public GDPRTabbarItem get() {
    return newInstance();
  }

  public static GDPRTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GDPRTabbarItem newInstance() {
    return new GDPRTabbarItem();
  }

  /**
   * Holds the one shared factory, built on first access to this class.
   */
  private static final class InstanceHolder {
    static final GDPRTabbarItem_Factory INSTANCE = new GDPRTabbarItem_Factory();
  }
}
