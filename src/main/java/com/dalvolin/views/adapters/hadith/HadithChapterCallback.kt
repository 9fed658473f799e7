/*
 * Receives a chosen chapter's number, first hadith number and name.
 */
package com.dalvolin.views.adapters.hadith

interface HadithChapterCallback {
    fun onChapterSelected(chapterNo : Int, startIndex: Int, bn : String)
}
