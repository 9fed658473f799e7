/*
 * Entry point installed in the fragment component; Hilt_UpdateProfileFragment casts its component
 * to this type and calls injectUpdateProfileFragment once on attach.
 */
package com.dalvolin.views.more;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = UpdateProfileFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface UpdateProfileFragment_GeneratedInjector {
    void injectUpdateProfileFragment();
}
