/*
 * Builds AppSwitchModule instances, which need no dependencies, through one shared stateless
 * factory.
 */
package dk.velrotor.app_switch;

import dagger.internal.Factory;

public final class AppSwitchModule_Factory implements Factory<AppSwitchModule> {
  @Override
  public AppSwitchModule get() {
    return newInstance();
  }

  public static AppSwitchModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppSwitchModule newInstance() {
    return new AppSwitchModule();
  }

  /**
   * JVM class initialization creates INSTANCE only once, lazily on the first create() call, and
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final AppSwitchModule_Factory INSTANCE = new AppSwitchModule_Factory();
  }
}
