/*
 * Hilt entry point installed in the activity component; its single method fills the injected
 * members of an AudioQueueActivity.
 */
package com.velrotor.reader.audio.universe.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioQueueActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AudioQueueActivity_GeneratedInjector {
  void injectAudioQueueActivity(AudioQueueActivity audioQueueActivity);
}
