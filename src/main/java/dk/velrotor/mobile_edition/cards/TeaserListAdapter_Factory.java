/*
 * Builds TeaserListAdapter objects from four Dagger providers: the MobileEditionModule, the teaser
 * list, an expanded flag and an OnListCollapsedListener. create() stores the providers, get()
 * reads each one once per call, and newInstance() passes the values to the adapter's constructor
 * in that order.
 */
package dk.velrotor.mobile_edition.cards;

import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.velrotor.mobile_edition.MobileEditionModule;

import java.util.List;

public final class TeaserListAdapter_Factory implements Factory<TeaserListAdapter> {
  private final Provider<MobileEditionModule> moduleProvider;

  private final Provider<List<? extends Teaser>> teasersProvider;

  /**
   * Held as a boxed Boolean because providers deal in objects, while newInstance takes a primitive
   * boolean. The value is unboxed on each get() call, so a null from this provider throws a
   * NullPointerException before any adapter is built.
   */
  private final Provider<Boolean> expandedProvider;

  private final Provider<OnListCollapsedListener> collapsedListenerProvider;

  public TeaserListAdapter_Factory(Provider<MobileEditionModule> moduleProvider,
      Provider<List<? extends Teaser>> teasersProvider, Provider<Boolean> expandedProvider,
      Provider<OnListCollapsedListener> collapsedListenerProvider) {
    this.moduleProvider = moduleProvider;
    this.teasersProvider = teasersProvider;
    this.expandedProvider = expandedProvider;
    this.collapsedListenerProvider = collapsedListenerProvider;
  }

  @Override
  public TeaserListAdapter get() {
    // For example, if the flag provider returns Boolean.TRUE, the new adapter is built with
    // expanded set to true.
    return newInstance(moduleProvider.get(), teasersProvider.get(), expandedProvider.get(), collapsedListenerProvider.get());
  }

  public static TeaserListAdapter_Factory create(Provider<MobileEditionModule> moduleProvider,
      Provider<List<? extends Teaser>> teasersProvider, Provider<Boolean> expandedProvider,
      Provider<OnListCollapsedListener> collapsedListenerProvider) {
    return new TeaserListAdapter_Factory(moduleProvider, teasersProvider, expandedProvider, collapsedListenerProvider);
  }

  public static TeaserListAdapter newInstance(MobileEditionModule module,
      List<? extends Teaser> teasers, boolean expanded, OnListCollapsedListener collapsedListener) {
    return new TeaserListAdapter(module, teasers, expanded, collapsedListener);
  }
}
