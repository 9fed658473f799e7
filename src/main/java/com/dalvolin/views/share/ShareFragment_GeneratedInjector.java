package com.dalvolin.views.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_ShareFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = ShareFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ShareFragment_GeneratedInjector {
    void injectShareFragment();
}
