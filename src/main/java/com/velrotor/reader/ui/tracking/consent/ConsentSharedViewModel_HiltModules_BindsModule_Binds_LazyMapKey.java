/*
 * Holds the class name keying BindsModule's ViewModel entry for ConsentSharedViewModel, and a
 * field of that type.
 */
package com.velrotor.reader.ui.tracking.consent;

public final class ConsentSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel";

  static ConsentSharedViewModel keepFieldType;
}
