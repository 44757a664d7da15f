/*
 * Dagger factory for WeekliModule: create() returns one shared factory held in InstanceHolder, and
 * each get() builds a fresh module through newInstance().
 */
package com.velrotor.reader.weekli.weekli_module;

import dagger.internal.Factory;

public final class WeekliModule_Factory implements Factory<WeekliModule> {
  @Override
  public WeekliModule get() {
    return newInstance();
  }

  public static WeekliModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WeekliModule newInstance() {
    return new WeekliModule();
  }

  private static final class InstanceHolder {
    static final WeekliModule_Factory INSTANCE = new WeekliModule_Factory();
  }
}
