/*
 * Declares the entry point in the activity component through which UniverseActivity receives its
 * injected members. Hilt_UniverseActivity casts the component to this interface.
 */
package dk.velrotor.news_modules;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UniverseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UniverseActivity_GeneratedInjector {
  void injectUniverseActivity(UniverseActivity universeActivity);
}
