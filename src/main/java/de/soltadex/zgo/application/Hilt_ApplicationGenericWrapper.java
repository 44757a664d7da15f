/*
 * Base application class that owns the singleton injection component and injects the application
 * itself. componentManager wraps a supplier that builds SingletonC around this application,
 * generatedComponent() goes through that manager, and onCreate injects before handing over to the
 * parent's onCreate.
 */
package de.soltadex.zgo.application;

import androidx.annotation.CallSuper;

import com.velrotor.reader.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ApplicationGenericWrapper extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * ApplicationComponentManager calls the supplier on the first generatedComponent() request and
   * keeps that one component, so all later injection shares the same singletons.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApplicationGenericWrapper_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ApplicationGenericWrapper.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so the subclass's injected fields are already set when super.onCreate
    // runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag limits injection to once per instance even if a subclass calls hiltInternalInject
    // again; a second pass would replace fields with new instances of unscoped bindings.
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // ApplicationGenericWrapper extends Hilt_ApplicationGenericWrapper
      ((ApplicationGenericWrapper_GeneratedInjector) generatedComponent()).injectApplicationGenericWrapper(UnsafeCasts.<ApplicationGenericWrapper>unsafeCast(this));
    }
  }
}
