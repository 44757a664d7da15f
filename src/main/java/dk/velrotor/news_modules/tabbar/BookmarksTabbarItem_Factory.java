/*
 * Provides BookmarksTabbarItem instances through Dagger's Factory interface; the item takes no
 * constructor arguments, so the factory keeps no fields.
 */
package dk.velrotor.news_modules.tabbar;

import dagger.internal.Factory;

public final class BookmarksTabbarItem_Factory implements Factory<BookmarksTabbarItem> {
  @Override
  public BookmarksTabbarItem get() {
    return newInstance();
  }

  public static BookmarksTabbarItem_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookmarksTabbarItem newInstance() {
    return new BookmarksTabbarItem();
  }

  /**
   * Because the factory has no state, one lazily created instance serves every caller of create().
   */
  private static final class InstanceHolder {
    static final BookmarksTabbarItem_Factory INSTANCE = new BookmarksTabbarItem_Factory();
  }
}
