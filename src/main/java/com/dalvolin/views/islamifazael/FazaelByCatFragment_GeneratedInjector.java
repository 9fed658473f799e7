/*
 * Hilt entry point tied to FazaelByCatFragment and installed in FragmentComponent, whose generated
 * component extends it and so supplies inject().
 */
package com.dalvolin.views.islamifazael;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FazaelByCatFragment.class)
@GeneratedEntryPoint
public interface FazaelByCatFragment_GeneratedInjector {
    void inject();
}
