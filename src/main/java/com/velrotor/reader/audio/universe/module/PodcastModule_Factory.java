/*
 * Creates PodcastModule objects in two phases: newInstance runs the constructor with five
 * dependencies, then get() sets audioPlayerManager through PodcastModule_MembersInjector. create()
 * only stores the six providers, and each get() resolves all of them again. Code inside the
 * PodcastModule constructor therefore sees audioPlayerManager unset, because field injection
 * happens only after the constructor returns.
 */
package com.velrotor.reader.audio.universe.module;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PodcastModule_Factory implements Factory<PodcastModule> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Click handling is injected like any other dependency, so this provider decides whether modules
   * share one handler.
   */
  private final Provider<PodcastModule.PodcastModuleClicks> interactionProvider;

  /**
   * Kept apart from the other five because it feeds a field, not a constructor parameter.
   */
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public PodcastModule_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider,
      Provider<PodcastModule.PodcastModuleClicks> interactionProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.navigatorProvider = navigatorProvider;
    this.interactionProvider = interactionProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public PodcastModule get() {
    PodcastModule instance = newInstance(audioRepositoryProvider.get(), audioPreferencesProvider.get(), appResourcesProvider.get(), navigatorProvider.get(), interactionProvider.get());
    // Field injection must follow construction, because newInstance alone returns an object whose
    // audioPlayerManager is still unassigned.
    PodcastModule_MembersInjector.injectAudioPlayerManager(instance, audioPlayerManagerProvider.get());
    return instance;
  }

  public static PodcastModule_Factory create(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider,
      Provider<PodcastModule.PodcastModuleClicks> interactionProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new PodcastModule_Factory(audioRepositoryProvider, audioPreferencesProvider, appResourcesProvider, navigatorProvider, interactionProvider, audioPlayerManagerProvider);
  }

  /**
   * Callers using newInstance directly get no field injection and must set audioPlayerManager
   * themselves, for example through injectAudioPlayerManager.
   */
  public static PodcastModule newInstance(AudioRepository audioRepository,
      AudioPreferences audioPreferences, AppResources appResources, Navigator navigator,
      PodcastModule.PodcastModuleClicks interaction) {
    return new PodcastModule(audioRepository, audioPreferences, appResources, navigator, interaction);
  }
}
