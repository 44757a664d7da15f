/*
 * Supplies WebviewModule objects, which need no dependencies. create() returns one shared factory
 * from the lazily loaded InstanceHolder, while every get() builds a new module.
 */
package dk.velrotor.webview;

import dagger.internal.Factory;

public final class WebviewModule_Factory implements Factory<WebviewModule> {
  @Override
  public WebviewModule get() {
    return newInstance();
  }

  public static WebviewModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebviewModule newInstance() {
    return new WebviewModule();
  }

  private static final class InstanceHolder {
    static final WebviewModule_Factory INSTANCE = new WebviewModule_Factory();
  }
}
