/*
 * Provides HelpTabbarItem objects for Dagger; each get() call returns a newly constructed item.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class HelpTabbarItem_Factory implements Factory<HelpTabbarItem> {
  @Override
  public HelpTabbarItem get() {
    return newInstance();
  }

  public static HelpTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelpTabbarItem newInstance() {
    return new HelpTabbarItem();
  }

  /**
   * The stateless factory is built lazily here and shared by all create() callers.
   */
  private static final class InstanceHolder {
    static final HelpTabbarItem_Factory INSTANCE = new HelpTabbarItem_Factory();
  }
}
