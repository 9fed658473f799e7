package com.dalvolin.views.start;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Type the fragment's component is cast to before inject() runs on attach.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface StartFragment_GeneratedInjector {
    void inject();
}
