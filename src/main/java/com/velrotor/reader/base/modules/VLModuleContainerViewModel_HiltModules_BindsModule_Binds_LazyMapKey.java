/*
 * Holds the ViewModel's fully qualified name as a string key, with a field typed to that class.
 */
package com.velrotor.reader.base.modules;

public final class VLModuleContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VLModuleContainerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.base.modules.VLModuleContainerViewModel";
}
