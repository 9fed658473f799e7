package com.dalvolin.views.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Type the fragment's component is cast to before inject() runs.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardingFragment.class)
@GeneratedEntryPoint
public interface OnboardingFragment_GeneratedInjector {
    void inject();
}
