/*
 * Supplies SpacerModule objects, which need no dependencies. create() hands out one shared factory
 * from the lazily loaded InstanceHolder, yet each get() builds a fresh module.
 */
package dk.velrotor.spacer;

import dagger.internal.Factory;

public final class SpacerModule_Factory implements Factory<SpacerModule> {
  @Override
  public SpacerModule get() {
    return newInstance();
  }

  public static SpacerModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpacerModule newInstance() {
    return new SpacerModule();
  }

  private static final class InstanceHolder {
    static final SpacerModule_Factory INSTANCE = new SpacerModule_Factory();
  }
}
