/*
 * Builds ArticleTeaserCardHelper objects for Dagger. The factory holds one provider for the
 * MobileEditionModule, and each get() asks that provider for a module and passes it straight to
 * the constructor through newInstance, so no helper is kept between calls.
 */
package dk.velrotor.mobile_edition.cards;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.velrotor.mobile_edition.MobileEditionModule;

public final class ArticleTeaserCardHelper_Factory implements Factory<ArticleTeaserCardHelper> {
  private final Provider<MobileEditionModule> moduleProvider;

  public ArticleTeaserCardHelper_Factory(Provider<MobileEditionModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ArticleTeaserCardHelper get() {
    return newInstance(moduleProvider.get());
  }

  public static ArticleTeaserCardHelper_Factory create(
      Provider<MobileEditionModule> moduleProvider) {
    return new ArticleTeaserCardHelper_Factory(moduleProvider);
  }

  public static ArticleTeaserCardHelper newInstance(MobileEditionModule module) {
    return new ArticleTeaserCardHelper(module);
  }
}
