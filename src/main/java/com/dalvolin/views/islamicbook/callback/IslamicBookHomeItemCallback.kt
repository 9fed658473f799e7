/*
 * Events that a book row raises when a book is clicked, opened, requested for download or finished
 * downloading, each tagged with its adapter position.
 */
package com.dalvolin.views.islamicbook.callback

import android.graphics.Bitmap

interface IslamicBookHomeItemCallback {

    fun onBookClicked(position:Int)

    fun onBookOpenRequested(position: Int,bookId: String,downloadedFileName:String)

    fun onBookDownloadRequested(position: Int,bookId: String,downloadedFileName:String)

    /**
     * The author name and cover image may be null.
     */
    fun onBookDownloaded(
        bookId: String,
        position: Int,
        bookName: String,
        bookAuthorName: String?,
        bookImage: Bitmap?
    )

}
