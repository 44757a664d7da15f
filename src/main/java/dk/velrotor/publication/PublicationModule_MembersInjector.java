/*
 * Sets the appResources field on a PublicationModule that already exists. injectMembers reads the
 * held provider and delegates to the static injectAppResources, which the factory also calls right
 * after construction.
 */
package dk.velrotor.publication;

import com.velrotor.reader.base.AppResources;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PublicationModule_MembersInjector implements MembersInjector<PublicationModule> {
  private final Provider<AppResources> appResourcesProvider;

  public PublicationModule_MembersInjector(Provider<AppResources> appResourcesProvider) {
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<PublicationModule> create(
      Provider<AppResources> appResourcesProvider) {
    return new PublicationModule_MembersInjector(appResourcesProvider);
  }

  @Override
  public void injectMembers(PublicationModule instance) {
    injectAppResources(instance, appResourcesProvider.get());
  }

  public static void injectAppResources(PublicationModule instance, AppResources appResources) {
    // Plain assignment, so it replaces any earlier value and stores whatever it is given, null
    // included.
    instance.appResources = appResources;
  }
}
