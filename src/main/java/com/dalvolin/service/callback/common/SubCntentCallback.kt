/*
 * Callback asking the listener to toggle the expanded state at a position.
 */
package com.dalvolin.service.callback.common

interface SubCntentCallback {
    fun toggleExpanded(position: Int)
}
