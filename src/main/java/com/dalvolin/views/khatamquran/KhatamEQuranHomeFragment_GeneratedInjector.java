/*
 * Declares the injector that Hilt installs in FragmentComponent; Hilt_KhatamEQuranHomeFragment
 * casts its component to this interface and calls injectHomeFragment on the first attach.
 */
package com.dalvolin.views.khatamquran;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = KhatamEQuranHomeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface KhatamEQuranHomeFragment_GeneratedInjector {
  void injectHomeFragment();
}
