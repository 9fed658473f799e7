package com.dalvolin.views.tasbeeh;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_TasbeehWeeklyCountFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = TasbeehWeeklyCountFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface TasbeehWeeklyCountFragment_GeneratedInjector {
    void inject();
}
