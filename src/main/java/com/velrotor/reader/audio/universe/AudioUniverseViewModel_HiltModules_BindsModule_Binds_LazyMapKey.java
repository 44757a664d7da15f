/*
 * Holds the lazy map key as a string, naming AudioUniverseViewModel without loading the class.
 */
package com.velrotor.reader.audio.universe;

public final class AudioUniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.velrotor.reader.audio.universe.AudioUniverseViewModel";

  static AudioUniverseViewModel keepFieldType;
}
