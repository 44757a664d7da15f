/*
 * Hilt entry point in the fragment component for ZGODrawerFragment. The component implements
 * injectZGODrawerFragment, which fills that fragment's members marked for injection.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ZGODrawerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ZGODrawerFragment_GeneratedInjector {
  void injectZGODrawerFragment(ZGODrawerFragment zGODrawerFragment);
}
