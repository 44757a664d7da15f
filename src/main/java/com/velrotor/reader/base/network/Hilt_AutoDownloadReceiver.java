/*
 * Base of AutoDownloadReceiver that injects its members from the singleton component on the first
 * onReceive. A double-checked lock makes concurrent or repeated broadcasts inject only once.
 */
package com.velrotor.reader.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AutoDownloadReceiver extends BroadcastReceiver {
  /**
   * Volatile, so the unlocked first check sees an injection another thread has finished.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AutoDownloadReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAutoDownloadReceiver(UnsafeCasts.<AutoDownloadReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
