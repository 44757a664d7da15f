/*
 * Base of UniverseActivity that injects its members once a context is available. The constructor
 * registers a listener, and inject asks the activity's component, cast to the UniverseActivity
 * injector, to fill the activity's fields.
 */
package dk.velrotor.news_modules;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrotor.reader.base.BaseKtActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UniverseActivity extends BaseKtActivity {
  /**
   * Guards against a second injection if the listener fires again or a subclass calls inject
   * itself.
   */
  private boolean injected = false;

  Hilt_UniverseActivity() {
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
    if (!injected) {
      injected = true;
      ((UniverseActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectUniverseActivity(UnsafeCasts.<UniverseActivity>unsafeCast(this));
    }
  }
}
