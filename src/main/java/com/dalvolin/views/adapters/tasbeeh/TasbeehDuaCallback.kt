/*
 * Reports a selected dua by its position to the implementing listener.
 */
package com.dalvolin.views.adapters.tasbeeh

interface TasbeehDuaCallback {


    fun onDuaSelected(position : Int)
}
