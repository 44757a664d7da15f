/*
 * Base class of the audio MediaSessionService that fills the service's fields through Hilt when
 * the service is created. onCreate runs inject, which creates the component manager lazily, takes
 * the generated component from it and hands the service to the
 * AudioStreamingService_GeneratedInjector entry point.
 */
package com.velrotor.reader.base.audio.utils;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioStreamingService extends MediaSessionService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are set before the media session
    // service's own setup runs.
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
    // Double-checked locking on a volatile field: only one manager is created even when the first
    // calls come from several threads at once.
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
      ((AudioStreamingService_GeneratedInjector) this.generatedComponent()).injectAudioStreamingService(UnsafeCasts.<AudioStreamingService>unsafeCast(this));
    }
  }
}
