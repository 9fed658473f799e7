/*
 * Hilt entry point for PodcastCategoryFragment, installed in FragmentComponent so that component
 * implements it and its single no-argument inject method.
 */
package com.dalvolin.views.podcast;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PodcastCategoryFragment.class)
@GeneratedEntryPoint
public interface PodcastCategoryFragment_GeneratedInjector {
    void inject();
}
