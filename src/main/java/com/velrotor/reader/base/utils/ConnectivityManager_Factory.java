/*
 * Dagger factory for ConnectivityManager. get resolves the Application provider on every call and
 * builds a new manager each time. create wraps a provider, and newInstance builds a manager
 * straight from an Application.
 */
package com.velrotor.reader.base.utils;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectivityManager_Factory implements Factory<ConnectivityManager> {
  private final Provider<Application> applicationProvider;

  public ConnectivityManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return newInstance(applicationProvider.get());
  }

  public static ConnectivityManager_Factory create(Provider<Application> applicationProvider) {
    return new ConnectivityManager_Factory(applicationProvider);
  }

  public static ConnectivityManager newInstance(Application application) {
    return new ConnectivityManager(application);
  }
}
