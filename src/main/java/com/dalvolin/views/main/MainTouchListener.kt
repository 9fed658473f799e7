/*
 * Handles touches for MainActivity in two modes chosen by kind. Kind 0 treats a finger lifted over
 * the search field's end icon as a submit. Any other kind drags the Ramadan card with the finger.
 * Every event also goes to the gesture detector first.
 */
package com.dalvolin.views.main

import android.view.MotionEvent
import android.view.View

/** Shared touch listener for MainActivity; [kind] selects the handler. */
class MainTouchListener(@JvmField val target: MainActivity, @JvmField val kind: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val activity = target
        when (kind) {
            0 -> {
                // A tap on the end drawable of the search input submits the query
                if (event.action == 1) {
                    // Compares the screen X of the finger with the field's right edge minus the
                    // end icon width. Example: right 1000 and width 48 means X of 952 or more
                    // counts.
                    if (event.getRawX() >= activity.searchInput.right - activity.searchInput.getCompoundDrawables()[2].bounds.width()) {
                        val searchCallback = activity.searchCallback
                        if (searchCallback != null) {
                            searchCallback.onSearchSubmitted(activity.searchInput.text.toString())
                            return true
                        }
                        // The tap is consumed even when no callback is set.
                        return true
                    }
                    return false
                }
                return false
            }

            else -> {
                // Drags the floating Ramadan card with the finger
                activity.floatGestureDetector.onTouchEvent(event)
                val action = event.action
                if (action != 0) {
                    if (action == 2) {
                        val rawX = event.rawX - activity.dragStartX
                        val rawY = event.rawY - activity.dragStartY
                        activity.ramadanRemainCard.setX(rawX)
                        activity.ramadanRemainCard.setY(rawY)
                        return true
                    }
                } else {
                    // Stores the finger's offset from the card. Example: card at 100, finger at
                    // 150 gives 50, so a move to 300 places the card at 250.
                    activity.dragStartX = event.rawX - activity.ramadanRemainCard.getX()
                    activity.dragStartY = event.rawY - activity.ramadanRemainCard.getY()
                    return true
                }
                return true
            }
        }
    }
}
