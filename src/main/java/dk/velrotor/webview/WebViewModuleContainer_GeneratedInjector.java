/*
 * Entry point in the fragment component; Hilt_WebViewModuleContainer casts the component to it and
 * calls it to inject the container's fields.
 */
package dk.velrotor.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebViewModuleContainer.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WebViewModuleContainer_GeneratedInjector {
  void injectWebViewModuleContainer(WebViewModuleContainer webViewModuleContainer);
}
