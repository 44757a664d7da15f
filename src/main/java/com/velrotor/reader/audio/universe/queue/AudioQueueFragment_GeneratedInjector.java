/*
 * Hilt entry point installed in the fragment component; Hilt_AudioQueueFragment casts its
 * component to this interface to inject AudioQueueFragment's members.
 */
package com.velrotor.reader.audio.universe.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioQueueFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AudioQueueFragment_GeneratedInjector {
  /**
   * Called at most once per fragment instance, on its first attach.
   */
  void injectAudioQueueFragment(AudioQueueFragment audioQueueFragment);
}
