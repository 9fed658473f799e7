package com.dalvolin.service.libs.media3;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Installed in ServiceComponent, so that component can inject a QuranPlayer. */
@OriginatingElement(topLevelClass = QuranPlayer.class)
@InstallIn({ServiceComponent.class})
@GeneratedEntryPoint
public interface QuranPlayer_GeneratedInjector {
    void injectQuranPlayer(QuranPlayer quranPlayer);
}
