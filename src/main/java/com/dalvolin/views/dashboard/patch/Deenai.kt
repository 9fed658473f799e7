/*
 * Holds shared state and timings for a typing animation that cycles through texts;
 * DeenaiAnimationRunnable reads and advances it on the main looper.
 */
package com.dalvolin.views.dashboard.patch

import android.os.Handler
import android.os.Looper

object Deenai {

    val texts = arrayOf("Hello", "World", "Typing", "Animation")
    var textIndex = 0
    var charIndex = 0
    var isDeleting = false

    val handler = Handler(Looper.getMainLooper())

    const val typingDelay = 80L
    const val deletingDelay = 75L
    const val pauseDelay = 500L

    val cursorChar = '|'


}
