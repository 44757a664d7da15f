/*
 * Hilt entry point in the fragment component for InfoTabBarFragment. The component implements
 * injectInfoTabBarFragment, which fills that fragment's members marked for injection.
 */
package dk.velrotor.news_modules.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InfoTabBarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InfoTabBarFragment_GeneratedInjector {
  void injectInfoTabBarFragment(InfoTabBarFragment infoTabBarFragment);
}
