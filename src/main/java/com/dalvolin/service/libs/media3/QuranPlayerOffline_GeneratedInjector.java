package com.dalvolin.service.libs.media3;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Installed in ServiceComponent, so that component can inject a QuranPlayerOffline. */
@OriginatingElement(topLevelClass = QuranPlayerOffline.class)
@InstallIn({ServiceComponent.class})
@GeneratedEntryPoint
public interface QuranPlayerOffline_GeneratedInjector {
    void injectQuranPlayerOffline(QuranPlayerOffline quranPlayerOffline);
}
