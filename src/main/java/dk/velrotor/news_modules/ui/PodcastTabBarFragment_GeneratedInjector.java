/*
 * Hilt entry point in the fragment component for PodcastTabBarFragment. The component implements
 * injectPodcastTabBarFragment, which fills that fragment's members marked for injection.
 */
package dk.velrotor.news_modules.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PodcastTabBarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PodcastTabBarFragment_GeneratedInjector {
  void injectPodcastTabBarFragment(PodcastTabBarFragment podcastTabBarFragment);
}
