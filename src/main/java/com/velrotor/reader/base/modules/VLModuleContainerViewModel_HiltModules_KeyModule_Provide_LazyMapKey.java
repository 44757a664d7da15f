/*
 * Same name-and-type record as the BindsModule key, here for KeyModule's provide() entry.
 */
package com.velrotor.reader.base.modules;

public final class VLModuleContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VLModuleContainerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.base.modules.VLModuleContainerViewModel";
}
