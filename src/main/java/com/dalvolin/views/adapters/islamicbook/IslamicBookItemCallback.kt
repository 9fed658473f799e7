package com.dalvolin.views.adapters.islamicbook

import android.graphics.Bitmap

interface IslamicBookItemCallback {
    fun openBook(title : String,bookId : Int,fileName : String,writerName : String,bitmap : Bitmap)
    fun downloadBook(id : Int,fileName: String,downloadUrl : String)
    /**
     * The adapter passes the payload's isCancelled flag as isRunning.
     */
    fun onBookAction(id : Int,position: Int,fileName: String,isRunning : Boolean)
    fun onLikeToggled(id: Int)

    /**
     * A download asked for together with the book's details and cover (null when the cover is not
     * a bitmap). It downloads the file under the same "<id>.pdf" name as the row's button.
     */
    fun onBookDownloadRequest(downloadUrl: String, bookId: Int, title: String, writerName: String, bitmap: Bitmap?) {
        downloadBook(bookId, "$bookId.pdf", downloadUrl)
    }
}
