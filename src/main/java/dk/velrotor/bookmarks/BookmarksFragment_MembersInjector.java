/*
 * A Dagger members injector for BookmarksFragment. It keeps a Navigator provider, and
 * injectMembers takes a Navigator from it and writes it straight into the fragment's navigator
 * field. The static injectNavigator sets that field without needing an injector instance.
 */
package dk.velrotor.bookmarks;

import com.velrotor.reader.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<Navigator> navigatorProvider;

  public BookmarksFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BookmarksFragment> create(Provider<Navigator> navigatorProvider) {
    return new BookmarksFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(BookmarksFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
