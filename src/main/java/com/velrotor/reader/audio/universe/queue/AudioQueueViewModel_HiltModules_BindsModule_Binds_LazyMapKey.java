/*
 * Holds the BindsModule lazy class key as a string, which must equal the fully qualified name of
 * AudioQueueViewModel.
 */
package com.velrotor.reader.audio.universe.queue;

public final class AudioQueueViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudioQueueViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velrotor.reader.audio.universe.queue.AudioQueueViewModel";
}
