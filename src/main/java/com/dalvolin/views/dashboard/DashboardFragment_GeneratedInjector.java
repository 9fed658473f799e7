/*
 * Declares a Hilt entry point in the fragment component, with DashboardFragment as its originating
 * element and one no-argument inject() method.
 */
package com.dalvolin.views.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DashboardFragment.class)
@GeneratedEntryPoint
public interface DashboardFragment_GeneratedInjector {
    void inject();
}
