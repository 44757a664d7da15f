/*
 * Hilt entry point installed in the fragment component; its single method fills the injected
 * members of a PodcastOverviewFragment.
 */
package com.velrotor.reader.audio.universe.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PodcastOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PodcastOverviewFragment_GeneratedInjector {
  void injectPodcastOverviewFragment(PodcastOverviewFragment podcastOverviewFragment);
}
