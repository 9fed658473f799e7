/*
 * Advances the Deenai typing animation by one step per run and reposts itself on Deenai.handler.
 */
package com.dalvolin.views.dashboard.patch

import android.text.SpannableString

class DeenaiAnimationRunnable: Runnable{
    override fun run() {
        val text = Deenai.texts[Deenai.textIndex]

        if (Deenai.isDeleting) {
            // Deleting
            if (Deenai.charIndex > 0) {
                Deenai.charIndex--
                val spannableString = SpannableString(text.substring(0, Deenai.charIndex)+Deenai.cursorChar)
                Deenai.handler.postDelayed(this, Deenai.deletingDelay)
            } else {
                // Move to the next text
                Deenai.isDeleting = false
                // Wraps back to the first text after the last; with 4 texts, index 3 becomes 0.
                Deenai.textIndex = (Deenai.textIndex + 1) % Deenai.texts.size
                Deenai.handler.postDelayed(this, Deenai.pauseDelay)
            }
        } else {
            // Typing
            if (Deenai.charIndex <= text.length) {
                val spannableString = SpannableString(text.substring(0, Deenai.charIndex)+Deenai.cursorChar)
                Deenai.charIndex++
                Deenai.handler.postDelayed(this, Deenai.typingDelay)
            } else {
                // Move to deletion phase
                Deenai.isDeleting = true
                Deenai.handler.postDelayed(this, Deenai.pauseDelay)
            }
        }
    }
}
