/*
 * Four optional playback hooks (play, pause, next and stop), each with an empty body.
 */
package com.dalvolin.service.callback

interface AudioManagerBasicCallback {
    fun onPlay() {}
    fun onPause() {}
    fun onNext() {}
    fun onStop() {}
}
