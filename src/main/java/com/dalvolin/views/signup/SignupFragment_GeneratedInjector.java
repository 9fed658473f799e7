package com.dalvolin.views.signup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_SignupFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = SignupFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface SignupFragment_GeneratedInjector {
    void injectSignupFragment();
}
