/*
 * Entry point installed in Hilt's fragment component; the component built for
 * IslamicBoyanHomeFragment implements it, so casting to it exposes inject().
 */
package com.dalvolin.views.islamicboyan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = IslamicBoyanHomeFragment.class)
@GeneratedEntryPoint
public interface IslamicBoyanHomeFragment_GeneratedInjector {
    void inject();
}
