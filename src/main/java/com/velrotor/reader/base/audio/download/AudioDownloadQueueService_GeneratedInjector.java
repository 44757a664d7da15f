/*
 * Entry point in the service component; the service's base class casts its component to this type
 * to set the service's @Inject fields.
 */
package com.velrotor.reader.base.audio.download;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioDownloadQueueService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface AudioDownloadQueueService_GeneratedInjector {
  void injectAudioDownloadQueueService(AudioDownloadQueueService audioDownloadQueueService);
}
