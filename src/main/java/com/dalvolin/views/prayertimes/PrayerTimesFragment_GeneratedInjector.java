package com.dalvolin.views.prayertimes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_PrayerTimesFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = PrayerTimesFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrayerTimesFragment_GeneratedInjector {
    void injectPrayerTimesFragment();
}
