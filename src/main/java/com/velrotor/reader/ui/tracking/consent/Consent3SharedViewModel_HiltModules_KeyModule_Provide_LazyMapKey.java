/*
 * Holds the class name keying Consent3SharedViewModel's map entries, and a field of that type.
 */
package com.velrotor.reader.ui.tracking.consent;

public final class Consent3SharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel";

  static Consent3SharedViewModel keepFieldType;
}
