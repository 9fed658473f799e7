package com.dalvolin.views.zakat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_ZakaCalculatorNisabFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = ZakaCalculatorNisabFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ZakaCalculatorNisabFragment_GeneratedInjector {
    void injectZakaCalculatorNisabFragment();
}
