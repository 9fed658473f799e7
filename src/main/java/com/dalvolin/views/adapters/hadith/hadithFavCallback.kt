/*
 * Receives favourite removals and chapter-open requests from `HadithFavAdapter` rows.
 */
package com.dalvolin.views.adapters.hadith

import com.dalvolin.service.network.response.hadith.preview.Data

interface hadithFavCallback {
    fun onFavoriteRemoved(data: Data, position: Int)

    fun onChapterClicked(chapterNo: Int,bookId:Int,bookName:String)
}
