/*
 * Receives delete and open taps on a downloaded-book row, given by its list position.
 */
package com.dalvolin.views.islamicbook.adapter

interface DownloadedIslamicBookItemCallback {
    fun onBookDeleteClick(position: Int)
    fun onBookOpenClick(position: Int)

}
