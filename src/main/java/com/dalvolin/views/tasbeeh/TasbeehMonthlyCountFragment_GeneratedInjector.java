package com.dalvolin.views.tasbeeh;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_TasbeehMonthlyCountFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = TasbeehMonthlyCountFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface TasbeehMonthlyCountFragment_GeneratedInjector {
    void inject();
}
