/*
 * Declares the inject hook that the fragment component for QuranFavoriteFragment exposes, so the
 * matching fragment base can inject into it.
 */
package com.dalvolin.views.quran;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = QuranFavoriteFragment.class)
@GeneratedEntryPoint
public interface QuranFavoriteFragment_GeneratedInjector {
  void inject();
}
