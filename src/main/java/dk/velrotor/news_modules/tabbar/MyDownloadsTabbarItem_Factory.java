/*
 * Supplies MyDownloadsTabbarItem objects for Dagger; get() makes a new item every call, and
 * create() returns one shared factory.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class MyDownloadsTabbarItem_Factory implements Factory<MyDownloadsTabbarItem> {
  @Override
  public MyDownloadsTabbarItem get() {
    return newInstance();
  }

  public static MyDownloadsTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyDownloadsTabbarItem newInstance() {
    return new MyDownloadsTabbarItem();
  }

  /**
   * Holder class: INSTANCE is built when create() first touches it, and reused afterward.
   */
  private static final class InstanceHolder {
    static final MyDownloadsTabbarItem_Factory INSTANCE = new MyDownloadsTabbarItem_Factory();
  }
}
