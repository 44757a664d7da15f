/*
 * Holds the view model's fully qualified name as a string for the BindsModule map key.
 */
package com.velrotor.reader.base.audio.player;

public final class AudioPlayerUIViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudioPlayerUIViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel";
}
