/*
 * Gives the lazy map key as a class-name string, while keepFieldType keeps the type referenced.
 */
package com.velrotor.reader;

public final class DynamicActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DynamicActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.DynamicActivityViewModel";
}
