package com.dalvolin.views.adapters.prayer_times

/**
 * The location-wise "other times" list; it differs from [WidgetOtherPrayerTimes] only in the click
 * kind it reports through the shared click listener.
 */
class WidgetOtherPrayerTimesLoc : WidgetOtherPrayerTimes(5)
