package com.dalvolin.utils.singleton

/**
 * The running countdown of each home-screen widget, keyed by the widget's layout id, so a new
 * update can cancel the countdown an earlier one started.
 */
object CountDownTimer {
    private val timers = HashMap<Int, android.os.CountDownTimer>()

    /** The dashboard's Ramadan countdown. */
    var timer: android.os.CountDownTimer? = null

    fun getTimer(layoutId: Int): android.os.CountDownTimer? = timers[layoutId]

    fun setTimer(layoutId: Int, timer: android.os.CountDownTimer) {
        timers[layoutId] = timer
    }

    fun get(layoutId: Int): android.os.CountDownTimer? = getTimer(layoutId)

    fun set(layoutId: Int, timer: android.os.CountDownTimer) = setTimer(layoutId, timer)
}
