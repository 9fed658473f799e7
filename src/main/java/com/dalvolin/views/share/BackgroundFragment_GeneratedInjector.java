package com.dalvolin.views.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_BackgroundFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = BackgroundFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface BackgroundFragment_GeneratedInjector {
    void injectBackgroundFragment();
}
