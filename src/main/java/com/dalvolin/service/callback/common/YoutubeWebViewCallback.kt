/*
 * Receives player lifecycle events (ready, playing, paused, ended and error), none of which carry
 * arguments.
 */
package com.dalvolin.service.callback.common

interface YoutubeWebViewCallback {
    fun onPlayerReady()
    fun onPlayerPlaying()
    fun onPlayerPaused()
    fun onPlayerEnded()
    fun onPlayerError()
}
