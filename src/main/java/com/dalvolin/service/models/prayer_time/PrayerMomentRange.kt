package com.dalvolin.service.models.prayer_time

/**
 * The part of the day the clock is in: name and the prayer it belongs to (key), its start and end
 * ("hh:mm aa"), the time left, and the next four starts as small windows (millis of the day) at
 * which the shown moment has to change. The widgets read the same values under their own names.
 */
data class PrayerMomentRange(
    val name: String,
    val key: String?,
    val startTime: String?,
    val endTime: String?,
    val remainingMillis: Long,
    val windows: List<LongRange> = emptyList()
) {
    val momentName: String get() = name
    val currentPrayerNameEng: String get() = name
    val currentPrayerStartTime: String get() = startTime ?: ""
    val nextPrayerStartTime: String get() = endTime ?: ""
    val timeLeft: Long get() = remainingMillis

    fun isFirstWindow(time: Long): Boolean = inWindow(0, time)
    fun isSecondWindow(time: Long): Boolean = inWindow(1, time)
    fun isThirdWindow(time: Long): Boolean = inWindow(2, time)
    fun isFourthWindow(time: Long): Boolean = inWindow(3, time)

    private fun inWindow(index: Int, time: Long): Boolean =
        windows.getOrNull(index)?.contains(time) == true
}
