/*
 * Injects PodcastOverviewActivity's members through Hilt on top of BaseKtActivity. The constructor
 * registers a context-available listener, and that listener calls inject() during onCreate. The
 * injected flag ensures the component injects only once per instance.
 */
package com.velrotor.reader.audio.universe.overview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrotor.reader.base.BaseKtActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PodcastOverviewActivity extends BaseKtActivity {
  private boolean injected = false;

  Hilt_PodcastOverviewActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the members are set before the subclass's onCreate code
    // runs past super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // Any later call returns without injecting again.
    if (!injected) {
      injected = true;
      ((PodcastOverviewActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPodcastOverviewActivity(UnsafeCasts.<PodcastOverviewActivity>unsafeCast(this));
    }
  }
}
