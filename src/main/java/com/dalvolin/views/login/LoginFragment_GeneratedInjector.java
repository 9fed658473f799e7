/*
 * Declares the injector that Hilt installs in FragmentComponent; Hilt_LoginFragment casts its
 * component to it and calls injectLoginFragment on the first attach.
 */
package com.dalvolin.views.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = LoginFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface LoginFragment_GeneratedInjector {
    void injectLoginFragment();
}
