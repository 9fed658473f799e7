/*
 * Declares the injector that Hilt installs in FragmentComponent; Hilt_KhatamEQuranVideoFragment
 * casts its component to it and calls injectVideoFragment once, on the first attach.
 */
package com.dalvolin.views.khatamquran;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = KhatamEQuranVideoFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface KhatamEQuranVideoFragment_GeneratedInjector {
  void injectVideoFragment();
}
