/*
 * Entry point installed in the fragment component; Hilt_MoreFragment casts that component to this
 * type and calls injectMoreFragment once on attach.
 */
package com.dalvolin.views.more;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MoreFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface MoreFragment_GeneratedInjector {
    void injectMoreFragment();
}
