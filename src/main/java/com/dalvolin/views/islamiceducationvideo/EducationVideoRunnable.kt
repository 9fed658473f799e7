/*
 * Runnable that calls the fragment's scheduled update for mode 0, otherwise its scheduled task.
 */
package com.dalvolin.views.islamiceducationvideo

class EducationVideoRunnable(
    val fragment: EducationVideoFragment,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> fragment.runScheduledUpdate()
            else -> fragment.runScheduledTask()
        }
    }
}
