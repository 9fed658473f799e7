package com.dalvolin.views.nearestmosque;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_NearestMosqueListFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = NearestMosqueListFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface NearestMosqueListFragment_GeneratedInjector {
    void injectNearestMosqueListFragment();
}
