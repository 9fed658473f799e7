/*
 * Entry point installed in Hilt's fragment component; the component built for MakkahLiveFragment
 * implements it, so a cast to it exposes inject().
 */
package com.dalvolin.views.hajjandumrah.makkahlive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MakkahLiveFragment.class)
@GeneratedEntryPoint
public interface MakkahLiveFragment_GeneratedInjector {
    void inject();
}
