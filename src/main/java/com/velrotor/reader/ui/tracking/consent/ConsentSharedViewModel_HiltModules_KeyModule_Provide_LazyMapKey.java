/*
 * Holds the class name keying KeyModule's true marker for ConsentSharedViewModel, and a field of
 * that type.
 */
package com.velrotor.reader.ui.tracking.consent;

public final class ConsentSharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel";

  static ConsentSharedViewModel keepFieldType;
}
