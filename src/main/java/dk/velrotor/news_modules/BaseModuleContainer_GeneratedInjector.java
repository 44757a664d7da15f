/*
 * Declares the entry point in the fragment component through which a BaseModuleContainer receives
 * its injected members. The component implements injectBaseModuleContainer.
 */
package dk.velrotor.news_modules;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseModuleContainer.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseModuleContainer_GeneratedInjector {
  void injectBaseModuleContainer(BaseModuleContainer baseModuleContainer);
}
