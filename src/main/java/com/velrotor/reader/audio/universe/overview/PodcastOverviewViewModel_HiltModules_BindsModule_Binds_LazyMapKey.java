/*
 * Stores PodcastOverviewViewModel's fully qualified name as the key string; the unassigned typed
 * field keeps a reference to the class.
 */
package com.velrotor.reader.audio.universe.overview;

public final class PodcastOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel";

  static PodcastOverviewViewModel keepFieldType;
}
