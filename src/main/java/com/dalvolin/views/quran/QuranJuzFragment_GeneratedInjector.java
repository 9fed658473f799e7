/*
 * Declares the entry point Hilt_QuranJuzFragment casts its component to; calling inject on it runs
 * the fragment's injection.
 */
package com.dalvolin.views.quran;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = QuranJuzFragment.class)
@GeneratedEntryPoint
public interface QuranJuzFragment_GeneratedInjector {
  void inject();
}
