/*
 * Provides WebViewTabbarItem objects for Dagger, constructing a fresh item on each get() call.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class WebViewTabbarItem_Factory implements Factory<WebViewTabbarItem> {
  @Override
  public WebViewTabbarItem get() {
    return newInstance();
  }

  public static WebViewTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewTabbarItem newInstance() {
    return new WebViewTabbarItem();
  }

  /**
   * Shared, field-less factory, created lazily on first create() call.
   */
  private static final class InstanceHolder {
    static final WebViewTabbarItem_Factory INSTANCE = new WebViewTabbarItem_Factory();
  }
}
