/*
 * Holds the class name used as the lazy key for the key module's entry, and an unassigned static
 * field of the view model type.
 */
package com.velrotor.reader.login;

public final class StandardLoginFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StandardLoginFragmentViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.velrotor.reader.login.StandardLoginFragmentViewModel";
}
