/*
 * Hilt entry point installed in the activity component; calling its one method fills the injected
 * members of a SpreadActivity.
 */
package com.velrotor.reader;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpreadActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SpreadActivity_GeneratedInjector {
  void injectSpreadActivity(SpreadActivity spreadActivity);
}
