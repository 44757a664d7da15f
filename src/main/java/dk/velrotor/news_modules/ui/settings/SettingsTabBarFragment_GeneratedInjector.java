/*
 * Hilt entry point in the fragment component for SettingsTabBarFragment. The component implements
 * injectSettingsTabBarFragment, which fills that fragment's members marked for injection.
 */
package dk.velrotor.news_modules.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsTabBarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsTabBarFragment_GeneratedInjector {
  void injectSettingsTabBarFragment(SettingsTabBarFragment settingsTabBarFragment);
}
