/*
 * Receives a chosen collection's id with its Arabic and English names.
 */
package com.dalvolin.views.adapters.hadith

interface HadithCollectionCallback {
    fun onCollectionSelected(id : Int, arabicName : String, englishName : String)
}
