/*
 * Entry point installed in the fragment component. Hilt_StandardLoginFragment.inject casts the
 * component to this interface to fill in StandardLoginFragment's fields.
 */
package com.velrotor.reader.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StandardLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StandardLoginFragment_GeneratedInjector {
  void injectStandardLoginFragment(StandardLoginFragment standardLoginFragment);
}
