/*
 * Shows books already stored on the device in a RecyclerView list, with each row drawn from the
 * in-memory downloadedBookList using the shared item_book layout. Each bind hides the like control
 * and turns the download button into a text-only Delete button. Row and button taps go to click
 * listeners built with this adapter, the bound position and an action code. The callback passed in
 * is exposed as a public property, and this adapter never calls it itself. The list is filled from
 * outside, so the caller must update it and notify the adapter.
 */
package com.dalvolin.views.islamicbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import dorbevio.DownloadedBookClickListener
import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.islamicbook.downloadedmodel.DownloadedBook
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

class DownloadedBookAdapter (
    val callback: DownloadedIslamicBookItemCallback
    )
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Backing data for getItemCount and bind; it is public and mutable, so whoever changes it must
     * also call a notify method or the row count and the drawn rows go out of step.
     */
    val downloadedBookList = ArrayList<DownloadedBook>()

    override fun getItemCount(): Int
        = downloadedBookList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Every row inflates the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_book, parent , false)
        return ViewHolder(view)
    }

    /**
     * Inner so the holder can read downloadedBookList and pass the enclosing adapter to its
     * listeners.
     */
    inner class ViewHolder(itemView: View)
        : BaseViewHolder(itemView) {
        val bookImage = itemView.findViewById<AppCompatImageView>(R.id.imgviw_book)
        val bookName = itemView.findViewById<AppCompatTextView>(R.id.txtviw_bookname)
        val authorName = itemView.findViewById<AppCompatTextView>(R.id.txtviw_authorname)
        val likeButton = itemView.findViewById<MaterialButton>(R.id.btn_like)
        val downloadButton = itemView.findViewById<MaterialButton>(R.id.btn_download)
        private val downloadLayout = itemView.findViewById<ConstraintLayout>(R.id.constraintlay_download)

        private val progressIndicator = itemView.findViewById<LinearProgressIndicator>(R.id.progressbar_download_progress)
        private val progressText = itemView.findViewById<AppCompatTextView>(R.id.txtviw_download_progress)
        private val cancelButton = itemView.findViewById<MaterialButton>(R.id.btn_cancel_download)

        override fun bind(position: Int) {
            val item = downloadedBookList[absoluteAdapterPosition]

            // These rows have no like action; the download button deletes the book (the listener's
            // mode 0) and a tap on the row opens it.
            likeButton.visibility = View.GONE
            downloadButton.text = downloadButton.context.getString(R.string.delete)
            // Clearing the icon leaves the button with only the Delete text.
            downloadButton.icon = null


            // The cover is a bitmap already held on the model item, so no image loading happens
            // here.
            bookImage.setImageBitmap(item.bookImage)

            bookName.text = item.bookName
            authorName.text = item.bookAuthorName

            // Listeners are rebuilt on every bind, so a recycled holder carries the position of
            // the row it now shows.
            downloadButton.setOnClickListener(DownloadedBookClickListener(this@DownloadedBookAdapter , position , 0))

            itemView.setOnClickListener(DownloadedBookClickListener(this@DownloadedBookAdapter , position , 1))
        }

    }
}
