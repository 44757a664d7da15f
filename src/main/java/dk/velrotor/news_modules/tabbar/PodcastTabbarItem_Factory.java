/*
 * Provides PodcastTabbarItem objects for Dagger, each built with the no-argument constructor.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class PodcastTabbarItem_Factory implements Factory<PodcastTabbarItem> {
  @Override
  public PodcastTabbarItem get() {
    return newInstance();
  }

  public static PodcastTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PodcastTabbarItem newInstance() {
    return new PodcastTabbarItem();
  }

  /**
   * The field-less factory is created lazily and shared by every create() call.
   */
  private static final class InstanceHolder {
    static final PodcastTabbarItem_Factory INSTANCE = new PodcastTabbarItem_Factory();
  }
}
