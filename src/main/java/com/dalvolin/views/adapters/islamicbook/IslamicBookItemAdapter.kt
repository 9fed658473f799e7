/*
 * Shows a list of books as rows, each with a cover, title, author, like button and a download
 * button that switches between download, progress and downloaded states. The owner fills the rows
 * with setBooks and reports download progress through partial updates carrying a
 * BookDownloadPayload, which change only the download views; any other update rebinds the whole
 * row. User actions go out through IslamicBookItemCallback, and each book's file is named
 * "<id>.pdf", the same name findPositionByFileName searches for. A full bind picks the download
 * state from whether that file already exists on disk.
 */
package com.dalvolin.views.adapters.islamicbook

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.service.network.response.islamicbook.Data
import com.dalvolin.utils.formatDigits
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File

class IslamicBookItemAdapter(
    val callback: IslamicBookItemCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The caller's list is copied in by setBooks, so later changes to it are not seen until
     * setBooks is called again.
     */
    private val bookList = ArrayList<Data>()

    fun setBooks(newList: List<Data>) {
        bookList.clear()
        bookList.addAll(newList)
        // Redraws every row because no per-item diff is computed; the full rebind also clears each
        // holder's cancel-listener flag.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_book, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = bookList.size

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.bind(position)
    }

    // Partial bind: only the download state of the row is updated
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        // Only the last payload counts, and earlier ones queued for the same row are ignored; with
        // no payload, or when the last one is another type, the row is fully rebound.
        if (payloads.isEmpty() || payloads[payloads.size - 1] !is BookDownloadPayload) {
            onBindViewHolder(holder, position)
            return
        }

        val payload = payloads[payloads.size - 1] as BookDownloadPayload
        if (holder is ViewHolder) {
            val isCancelled = payload.isCancelled
            // Cancellation is checked first, so a payload marked both cancelled and complete shows
            // the download button again.
            when {
                isCancelled -> {
                    holder.apply {
                        hide(downloadLayout)
                        show(likeButton)
                        show(downloadButton)
                        downloadButton.text = downloadButton.context.getString(R.string.download)
                        downloadButton.setIconResource(R.drawable.download_arrow)
                        downloadButton.isClickable = true
                        holder.listenerAttached = false
                    }
                }
                payload.isComplete -> {
                    holder.apply {
                        hide(downloadLayout)
                        show(likeButton)
                        show(downloadButton)
                        downloadButton.text = downloadButton.context.getString(R.string.text_downloaded)
                        downloadButton.setIconResource(R.drawable.checkround_fill)
                        downloadButton.isClickable = false
                        holder.listenerAttached = false
                    }
                }
                else -> {
                    holder.apply {
                        hide(likeButton)
                        hide(downloadButton)
                        show(downloadLayout)
                        progressIndicator.progress = payload.progress
                        // For progress 45 the text is "45%" before formatDigits is applied.
                        progressText.text = "${payload.progress}%".formatDigits()

                        // The listener captures this payload, so the cancel button keeps reporting
                        // the id, position and file name of the first progress payload until a
                        // cancel, a completion or a full bind clears the flag.
                        if (!holder.listenerAttached) {
                            cancelButton.setOnClickListener {
                                callback.onBookAction(payload.id, payload.position, payload.fileName, payload.isCancelled)
                            }
                            holder.listenerAttached = true
                        }
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Per holder. The payload branches above set or clear it, and a full bind clears it.
         */
        var listenerAttached = false

        val imagePreview: AppCompatImageView = itemView.findViewById(R.id.imgviw_book)
        val textBookTitle: AppCompatTextView = itemView.findViewById(R.id.txtviw_bookname)
        val textAuthor: AppCompatTextView = itemView.findViewById(R.id.txtviw_authorname)
        val likeButton: MaterialButton = itemView.findViewById(R.id.btn_like)
        val downloadButton: MaterialButton = itemView.findViewById(R.id.btn_download)
        val downloadLayout: ConstraintLayout = itemView.findViewById(R.id.constraintlay_download)
        val progressIndicator: LinearProgressIndicator = itemView.findViewById(R.id.progressbar_download_progress)
        val progressText: AppCompatTextView = itemView.findViewById(R.id.txtviw_download_progress)
        val cancelButton: MaterialButton = itemView.findViewById(R.id.btn_cancel_download)

        override fun bind(position: Int) {
            // Uses absoluteAdapterPosition instead of the position passed in; the flag is cleared
            // because the steps below always leave the row out of its progress state.
            val data = bookList[absoluteAdapterPosition]
            listenerAttached = false

            imagePreview.loadImage("https://media.example/${data.imageurl1}", false, true)
            textBookTitle.text = data.title
            textAuthor.text = data.authorName

            if (data.IsFavorite) {
                likeButton.setIconResource(R.drawable.favourite)
            } else {
                likeButton.setIconResource(R.drawable.favourite_add)
            }

            itemView.setOnClickListener {
                // The cover is captured as drawn at tap time and passed on with "<id>.pdf", the
                // same file name the download uses.
                val bitmap = imagePreview.drawToBitmap()
                callback.openBook(data.title, data.id, "${data.id}.pdf", data.authorName, bitmap)
            }

            likeButton.setOnClickListener {
                callback.onLikeToggled(data.id)
            }

            downloadButton.setOnClickListener {
                callback.downloadBook(data.id, "${data.id}.pdf", data.contenturl)
            }

            // A book already on disk shows the downloaded state
            val filePath = File(itemView.context.filesDir, "islamicbook/${data.id}/${data.id}.pdf")
            if (filePath.exists()) {
                hide(downloadLayout)
                show(likeButton)
                show(downloadButton)
                downloadButton.text = downloadButton.context.getString(R.string.text_downloaded)
                downloadButton.setIconResource(R.drawable.checkround_fill)
                // This runs after setOnClickListener above, which makes the view clickable again;
                // in the reverse order a downloaded book could be downloaded again.
                downloadButton.isClickable = false
            } else {
                hide(downloadLayout)
                show(likeButton)
                show(downloadButton)
                downloadButton.text = downloadButton.context.getString(R.string.download)
                downloadButton.setIconResource(R.drawable.download_arrow)
                downloadButton.isClickable = true
            }
        }
    }

    fun findPositionByFileName(fileName: String): Int {
        // Returns the first book whose "<id>.pdf" equals fileName, for example "12.pdf" for id 12,
        // or -1 when none matches.
        return bookList.indexOfFirst { "${it.id}.pdf" == fileName }
    }
}
