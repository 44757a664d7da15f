/*
 * Builds DebugTabbarItem objects for Dagger, returning a new item on each get() call and one
 * shared factory from create().
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class DebugTabbarItem_Factory implements Factory<DebugTabbarItem> {
  @Override
  public DebugTabbarItem get() {
    return newInstance();
  }

  public static DebugTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebugTabbarItem newInstance() {
    return new DebugTabbarItem();
  }

  /**
   * INSTANCE is created only when create() first reads this nested class.
   */
  private static final class InstanceHolder {
    static final DebugTabbarItem_Factory INSTANCE = new DebugTabbarItem_Factory();
  }
}
