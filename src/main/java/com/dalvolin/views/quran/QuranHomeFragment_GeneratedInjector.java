/*
 * Declares the inject hook that Hilt_QuranHomeFragment reaches by casting its fragment component,
 * so that it can inject the fragment once.
 */
package com.dalvolin.views.quran;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = QuranHomeFragment.class)
@GeneratedEntryPoint
public interface QuranHomeFragment_GeneratedInjector {
  void inject();
}
