/*
 * A fun interface, so a lambda that takes a lesson id can implement it.
 */
package com.dalvolin.service.callback

fun interface IslamicEducationCallback {
    fun onLessonSelected(id: Int)
}
