/*
 * Two required hooks mark when a live session starts and when it ends.
 */
package com.dalvolin.service.callback

interface LivePodcastCallback {
    fun onLiveStart()
    fun onLiveEnd()
}
