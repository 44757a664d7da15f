/*
 * Entry point installed in the service component; Hilt_AudioStreamingService casts its component
 * to this type and calls it to fill the service's fields.
 */
package com.velrotor.reader.base.audio.utils;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioStreamingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface AudioStreamingService_GeneratedInjector {
  void injectAudioStreamingService(AudioStreamingService audioStreamingService);
}
