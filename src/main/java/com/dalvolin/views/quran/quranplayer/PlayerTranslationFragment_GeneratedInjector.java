/*
 * Fragment-component entry point; the translation base class casts its Hilt component to this type
 * and calls injectPlayerTranslation on first attach.
 */
package com.dalvolin.views.quran.quranplayer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PlayerTranslationFragment.class)
@GeneratedEntryPoint
public interface PlayerTranslationFragment_GeneratedInjector {
    void injectPlayerTranslation();
}
