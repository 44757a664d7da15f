/*
 * Hilt base activity for OnboardingUrl. The constructor registers a listener that injects the
 * activity's fields once a context is available, which the activity signals during onCreate.
 */
package com.velrotor.reader.onboarding.url;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrotor.reader.base.BaseKtActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnboardingUrl extends BaseKtActivity {
  private boolean injected = false;

  Hilt_OnboardingUrl() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The flag makes inject idempotent, so a repeated context callback or an explicit call cannot
    // inject twice.
    if (!injected) {
      injected = true;
      ((OnboardingUrl_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOnboardingUrl(UnsafeCasts.<OnboardingUrl>unsafeCast(this));
    }
  }
}
