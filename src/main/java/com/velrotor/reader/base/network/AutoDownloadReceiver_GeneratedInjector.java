/*
 * Entry point on the singleton component; Hilt_AutoDownloadReceiver casts its component to this
 * interface to inject AutoDownloadReceiver once.
 */
package com.velrotor.reader.base.network;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AutoDownloadReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AutoDownloadReceiver_GeneratedInjector {
  void injectAutoDownloadReceiver(AutoDownloadReceiver autoDownloadReceiver);
}
