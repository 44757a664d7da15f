/*
 * Hilt entry point in the fragment component for HelpTabBarFragment. The component implements
 * injectHelpTabBarFragment, which fills that fragment's members marked for injection.
 */
package dk.velrotor.news_modules.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HelpTabBarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HelpTabBarFragment_GeneratedInjector {
  void injectHelpTabBarFragment(HelpTabBarFragment helpTabBarFragment);
}
