/*
 * Required hooks: a count reported as a string, a save with a nullable entity and a string reset
 * flag, and a title rename.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.database.entity.Tasbeeh

/**
 * Callback interface for Tasbeeh item interactions
 */
interface TasbeehCallback {
    fun onCountChanged(position: Int, tasbeeh: String)
    
    fun onTasbeehSaved(position: Int, newTitle: Tasbeeh?, isReset : String)
    
    fun onTitleChanged(oldTitle: String, newTitle: String)
}
