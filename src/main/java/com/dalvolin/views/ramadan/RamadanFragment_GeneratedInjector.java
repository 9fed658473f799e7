/*
 * Hilt entry point for RamadanFragment, installed in FragmentComponent so the fragment component
 * implements it and exposes the no-argument inject method.
 */
package com.dalvolin.views.ramadan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = RamadanFragment.class)
@GeneratedEntryPoint
public interface RamadanFragment_GeneratedInjector {
    void inject();
}
