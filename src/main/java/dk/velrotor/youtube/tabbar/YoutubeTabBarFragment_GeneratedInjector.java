/*
 * Hilt entry point installed in the fragment component; calling its single method injects the
 * dependencies of a YoutubeTabBarFragment into that fragment's fields.
 */
package dk.velrotor.youtube.tabbar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = YoutubeTabBarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface YoutubeTabBarFragment_GeneratedInjector {
  void injectYoutubeTabBarFragment(YoutubeTabBarFragment youtubeTabBarFragment);
}
