/*
 * Wraps an item View in a new FrontPageCardViewHolder for Dagger. get() takes a View from its
 * single provider, and newInstance passes it to the holder's constructor, so every call yields a
 * fresh holder around whatever view the provider returns.
 */
package dk.velrotor.mobile_edition.cards;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FrontPageCardViewHolder_Factory implements Factory<FrontPageCardViewHolder> {
  private final Provider<View> itemViewProvider;

  public FrontPageCardViewHolder_Factory(Provider<View> itemViewProvider) {
    this.itemViewProvider = itemViewProvider;
  }

  @Override
  public FrontPageCardViewHolder get() {
    return newInstance(itemViewProvider.get());
  }

  public static FrontPageCardViewHolder_Factory create(Provider<View> itemViewProvider) {
    return new FrontPageCardViewHolder_Factory(itemViewProvider);
  }

  public static FrontPageCardViewHolder newInstance(View itemView) {
    return new FrontPageCardViewHolder(itemView);
  }
}
