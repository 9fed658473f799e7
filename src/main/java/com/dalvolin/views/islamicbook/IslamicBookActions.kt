package com.dalvolin.views.islamicbook

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.views.base.BaseRegularFragment

/**
 * What the book screens do with the taps of their book rows (IslamicBookHomeItemCallback):
 * download a book, cancel it, and open a downloaded one in the PDF viewer. Progress goes to
 * [onPayload].
 */
class IslamicBookActions(
    private val fragment: BaseRegularFragment,
    private val onPayload: (BookDownloadPayload) -> Unit
) {
    val downloads by lazy { IslamicBookDownloads(fragment.requireContext().applicationContext, fragment.lifecycleScope) }

    /** A row tap: the book opens when downloaded, and downloads otherwise. */
    fun downloadOrOpen(id: Int, url: String, name: String) {
        if (downloads.bookFile(id).exists()) open(id, name) else {
            downloads.saveInfo(id, name, null, null)
            downloads.download(id, url, onPayload)
        }
    }

    /** The download button: keeps the name, author and cover, then downloads. */
    fun download(url: String, id: Int, name: String, author: String?, cover: Bitmap?) {
        downloads.saveInfo(id, name, author, cover)
        downloads.download(id, url, onPayload)
    }

    fun cancel(id: Int) = downloads.cancel(id)

    fun open(id: Int, name: String) {
        val file = downloads.bookFile(id)
        if (!file.exists()) return
        fragment.navigateTo(R.id.pdfViewerFragment, bundleOf("filePath" to file.path, "title" to name))
    }
}
