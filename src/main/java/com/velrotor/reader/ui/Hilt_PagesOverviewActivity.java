/*
 * Base of PagesOverviewActivity that injects its fields once a context is available, ahead of the
 * subclass's own onCreate code.
 */
package com.velrotor.reader.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrotor.reader.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PagesOverviewActivity extends BaseActivity {
  /**
   * Guards inject so that a second context-available callback or a direct call injects only once.
   */
  private boolean injected = false;

  Hilt_PagesOverviewActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is added in the constructor, before any context exists.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PagesOverviewActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPagesOverviewActivity(UnsafeCasts.<PagesOverviewActivity>unsafeCast(this));
    }
  }
}
