/*
 * Builds LoginBuyTabbarItem objects for Dagger; the factory itself holds no state and is shared
 * through create().
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class LoginBuyTabbarItem_Factory implements Factory<LoginBuyTabbarItem> {
  @Override
  public LoginBuyTabbarItem get() {
    return newInstance();
  }

  public static LoginBuyTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callers outside Dagger can use this to get an item without a factory.
   */
  public static LoginBuyTabbarItem newInstance() {
    return new LoginBuyTabbarItem();
  }

  /**
   * The JVM initializes this holder lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    static final LoginBuyTabbarItem_Factory INSTANCE = new LoginBuyTabbarItem_Factory();
  }
}
