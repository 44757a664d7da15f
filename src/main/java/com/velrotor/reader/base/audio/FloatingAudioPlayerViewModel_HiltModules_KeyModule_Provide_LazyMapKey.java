/*
 * Holds the KeyModule lazy class key as a string, the fully qualified name of
 * FloatingAudioPlayerViewModel; it must change with any rename or move of that class.
 */
package com.velrotor.reader.base.audio;

public final class FloatingAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FloatingAudioPlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel";
}
