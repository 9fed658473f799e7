/*
 * Listener that is told only the index of a chosen surah, not the surah's data.
 */
package com.dalvolin.views.adapters.quran

interface MyQuranCallback {
    fun onSurahSelected(position: Int)
}
