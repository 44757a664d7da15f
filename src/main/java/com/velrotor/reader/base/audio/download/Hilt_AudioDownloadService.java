/*
 * Base of AudioDownloadService that builds the service's Hilt component on first use and injects
 * the service once, in onCreate, before DownloadService's own onCreate runs.
 */
package com.velrotor.reader.base.audio.download;

import androidx.annotation.CallSuper;
import androidx.media3.exoplayer.offline.DownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioDownloadService extends DownloadService implements GeneratedComponentManagerHolder {
  /**
   * Double-checked locking: the volatile field and the lock make concurrent first calls create a
   * single component manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to one run even if onCreate or inject is called again.
   */
  private boolean injected = false;

  Hilt_AudioDownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
      String channelId, int channelNameResourceId, int channelDescriptionResourceId) {
    super(foregroundNotificationId, foregroundNotificationUpdateInterval, channelId, channelNameResourceId, channelDescriptionResourceId);
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Must precede super.onCreate, since DownloadService.onCreate calls getDownloadManager(),
    // which returns an injected field.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AudioDownloadService_GeneratedInjector) this.generatedComponent()).injectAudioDownloadService(UnsafeCasts.<AudioDownloadService>unsafeCast(this));
    }
  }
}
