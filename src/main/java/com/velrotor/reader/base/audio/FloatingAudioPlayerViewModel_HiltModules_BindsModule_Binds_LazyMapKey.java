/*
 * Holds the BindsModule lazy class key as a string, which must equal the fully qualified name of
 * FloatingAudioPlayerViewModel.
 */
package com.velrotor.reader.base.audio;

public final class FloatingAudioPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FloatingAudioPlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel";
}
