/*
 * Creates ListButtonViewHolder instances for Dagger by taking a View from the single provider on
 * each get() call and passing it to the constructor through newInstance. create() only wraps the
 * provider and builds no holder yet.
 */
package dk.velrotor.mobile_edition.cards;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListButtonViewHolder_Factory implements Factory<ListButtonViewHolder> {
  private final Provider<View> itemViewProvider;

  public ListButtonViewHolder_Factory(Provider<View> itemViewProvider) {
    this.itemViewProvider = itemViewProvider;
  }

  @Override
  public ListButtonViewHolder get() {
    return newInstance(itemViewProvider.get());
  }

  public static ListButtonViewHolder_Factory create(Provider<View> itemViewProvider) {
    return new ListButtonViewHolder_Factory(itemViewProvider);
  }

  public static ListButtonViewHolder newInstance(View itemView) {
    return new ListButtonViewHolder(itemView);
  }
}
