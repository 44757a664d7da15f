/*
 * Supplies LiveFeedTabBarItem objects, which need no dependencies; create() returns one shared
 * factory, while get() and newInstance() build a new item on each call.
 */
package dk.velrotor.news_modules;

import dagger.internal.Factory;

public final class LiveFeedTabBarItem_Factory implements Factory<LiveFeedTabBarItem> {
  @Override
  public LiveFeedTabBarItem get() {
    return newInstance();
  }

  public static LiveFeedTabBarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveFeedTabBarItem newInstance() {
    return new LiveFeedTabBarItem();
  }

  private static final class InstanceHolder {
    static final LiveFeedTabBarItem_Factory INSTANCE = new LiveFeedTabBarItem_Factory();
  }
}
