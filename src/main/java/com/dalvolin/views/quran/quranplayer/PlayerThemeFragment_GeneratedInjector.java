/*
 * Fragment-component entry point; the theme base class casts its Hilt component to this type and
 * calls injectPlayerTheme on first attach.
 */
package com.dalvolin.views.quran.quranplayer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PlayerThemeFragment.class)
@GeneratedEntryPoint
public interface PlayerThemeFragment_GeneratedInjector {
    void injectPlayerTheme();
}
