/*
 * Hilt entry point in the fragment component for VersionPreferenceFragment. The component
 * implements injectVersionPreferenceFragment, which fills that fragment's members marked for
 * injection.
 */
package dk.velrotor.news_modules.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VersionPreferenceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VersionPreferenceFragment_GeneratedInjector {
  void injectVersionPreferenceFragment(VersionPreferenceFragment versionPreferenceFragment);
}
