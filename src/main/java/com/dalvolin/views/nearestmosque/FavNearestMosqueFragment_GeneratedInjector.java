package com.dalvolin.views.nearestmosque;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_FavNearestMosqueFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = FavNearestMosqueFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface FavNearestMosqueFragment_GeneratedInjector {
    void injectFavNearestMosqueFragment();
}
