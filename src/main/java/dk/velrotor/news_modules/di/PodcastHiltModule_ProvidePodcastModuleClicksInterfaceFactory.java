/*
 * Supplies PodcastModuleClicks to the dependency graph through the module's provider method. get
 * delegates to the static providePodcastModuleClicksInterface, and create wraps a module instance
 * in a new factory.
 */
package dk.velrotor.news_modules.di;

import com.velrotor.reader.audio.universe.module.PodcastModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory implements Factory<PodcastModule.PodcastModuleClicks> {
  private final PodcastHiltModule module;

  public PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory(PodcastHiltModule module) {
    this.module = module;
  }

  @Override
  public PodcastModule.PodcastModuleClicks get() {
    // Each get calls the module method again, because the factory itself caches nothing.
    return providePodcastModuleClicksInterface(module);
  }

  public static PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory create(
      PodcastHiltModule module) {
    return new PodcastHiltModule_ProvidePodcastModuleClicksInterfaceFactory(module);
  }

  public static PodcastModule.PodcastModuleClicks providePodcastModuleClicksInterface(
      PodcastHiltModule instance) {
    // checkNotNullFromProvides turns a null from the @Provides method into an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePodcastModuleClicksInterface());
  }
}
