/*
 * Hilt entry point through which the fragment component reaches Allah99NamesFragment.
 */
package com.dalvolin.views.allah99names;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installing in FragmentComponent makes each fragment component implement inject.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = Allah99NamesFragment.class)
@GeneratedEntryPoint
public interface Allah99NamesFragment_GeneratedInjector {
    void inject();
}
