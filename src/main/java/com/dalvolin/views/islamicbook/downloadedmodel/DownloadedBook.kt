/*
 * Holds the id, name, author and optional cover bitmap of a downloaded book. equals, hashCode and
 * toString all cover these four fields, so two instances are equal only when every field matches.
 */
package com.dalvolin.views.islamicbook.downloadedmodel

import android.graphics.Bitmap
import com.google.errorprone.annotations.Keep

@Keep
class DownloadedBook(
    val bookId: String,
    val bookName: String,
    val bookAuthorName: String,
    var bookImage: Bitmap?=null
) {
    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + bookName.hashCode()
        result = 31 * result + bookAuthorName.hashCode()
        // A null image adds 0. Because bookImage is a var, setting it after the object is stored
        // in a hash set or map changes its hash code.
        result = 31 * result + (bookImage?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedBook) return false
        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookAuthorName != other.bookAuthorName) return false
        if (bookImage != other.bookImage) return false
        return true
    }

    override fun toString(): String {
        return "DownloadedBook(bookId=$bookId, bookName=$bookName, bookAuthorName=$bookAuthorName, bookImage=$bookImage)"
    }
}
