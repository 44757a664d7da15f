/*
 * Builds CategoryListCardHelper objects from four Dagger providers: a Context, the
 * MobileEditionModule, a list of category strings and a list of teasers. create() only wraps the
 * providers. get() pulls one value from each, and newInstance() hands the four values to the
 * constructor in that fixed order.
 */
package dk.velrotor.mobile_edition.cards;

import android.content.Context;

import com.velrotor.reader.base.model.Teaser;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.velrotor.mobile_edition.MobileEditionModule;

import java.util.List;

public final class CategoryListCardHelper_Factory implements Factory<CategoryListCardHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<MobileEditionModule> moduleProvider;

  private final Provider<List<String>> categoriesProvider;

  private final Provider<List<? extends Teaser>> teasersProvider;

  public CategoryListCardHelper_Factory(Provider<Context> contextProvider,
      Provider<MobileEditionModule> moduleProvider, Provider<List<String>> categoriesProvider,
      Provider<List<? extends Teaser>> teasersProvider) {
    this.contextProvider = contextProvider;
    this.moduleProvider = moduleProvider;
    this.categoriesProvider = categoriesProvider;
    this.teasersProvider = teasersProvider;
  }

  @Override
  public CategoryListCardHelper get() {
    // Every call reads all four providers again in constructor order. The helper therefore gets
    // whatever lists the providers return at that moment, and this factory keeps no instance
    // between calls.
    return newInstance(contextProvider.get(), moduleProvider.get(), categoriesProvider.get(), teasersProvider.get());
  }

  public static CategoryListCardHelper_Factory create(Provider<Context> contextProvider,
      Provider<MobileEditionModule> moduleProvider, Provider<List<String>> categoriesProvider,
      Provider<List<? extends Teaser>> teasersProvider) {
    return new CategoryListCardHelper_Factory(contextProvider, moduleProvider, categoriesProvider, teasersProvider);
  }

  /**
   * Lets a caller that already holds the four values build a helper without any providers. The
   * arguments are forwarded unchanged and in the same order.
   */
  public static CategoryListCardHelper newInstance(Context context, MobileEditionModule module,
      List<String> categories, List<? extends Teaser> teasers) {
    return new CategoryListCardHelper(context, module, categories, teasers);
  }
}
