/*
 * Applies one fixed change to a view when run, chosen by actionId. Values 0 and 1 hide the view
 * with GONE, and 2 removes its background. Every other value, including 3 and 4, enables the view.
 */
package com.dalvolin.utils

import android.view.View

class ViewActionRunnable(val view: View, private val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                view.visibility = View.GONE
            }
            1 -> {
                view.visibility = View.GONE
            }
            2 -> {
                view.background = null
            }
            3 -> {
                view.isEnabled = true
            }
            4 -> {
                view.isEnabled = true
            }
            else -> {
                view.isEnabled = true
            }
        }
    }
}
