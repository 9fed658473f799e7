/*
 * One required hook that signals a view has been inflated.
 */
package com.dalvolin.service.callback

interface ViewInflationListener {
    fun onViewInflated()
}
