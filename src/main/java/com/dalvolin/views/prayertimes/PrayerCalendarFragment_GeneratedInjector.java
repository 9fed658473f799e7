package com.dalvolin.views.prayertimes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent, so that component implements this interface and the cast in
 * Hilt_PrayerCalendarFragment.onAttach succeeds.
 */
@OriginatingElement(topLevelClass = PrayerCalendarFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrayerCalendarFragment_GeneratedInjector {
    void injectPrayerCalendarFragment();
}
