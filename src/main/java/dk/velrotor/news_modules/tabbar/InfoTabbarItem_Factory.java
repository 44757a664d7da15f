/*
 * Supplies InfoTabbarItem objects for Dagger, building a new one on every get() call.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class InfoTabbarItem_Factory implements Factory<InfoTabbarItem> {
  @Override
  public InfoTabbarItem get() {
    return newInstance();
  }

  public static InfoTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InfoTabbarItem newInstance() {
    return new InfoTabbarItem();
  }

  /**
   * Built on first access, so no factory exists until create() runs.
   */
  private static final class InstanceHolder {
    static final InfoTabbarItem_Factory INSTANCE = new InfoTabbarItem_Factory();
  }
}
