/*
 * Builds YoutubeTabbarItem objects for Dagger; each get() call returns a new item.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class YoutubeTabbarItem_Factory implements Factory<YoutubeTabbarItem> {
  @Override
  public YoutubeTabbarItem get() {
    return newInstance();
  }

  public static YoutubeTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static YoutubeTabbarItem newInstance() {
    return new YoutubeTabbarItem();
  }

  /**
   * One factory is built on first access and reused by all create() callers.
   */
  private static final class InstanceHolder {
    static final YoutubeTabbarItem_Factory INSTANCE = new YoutubeTabbarItem_Factory();
  }
}
