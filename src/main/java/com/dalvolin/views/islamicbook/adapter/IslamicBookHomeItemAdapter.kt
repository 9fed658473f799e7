/*
 * Lists remote book items in a RecyclerView and keeps each row's download controls in step with a
 * running download. A full bind draws the title, author and cover. It then shows either a
 * Downloaded or a Download button, depending on whether the book's PDF exists under filesDir.
 * Progress arrives through updateBookPayload, which posts a BookDownloadPayload with
 * notifyItemChanged. The payload overload of onBindViewHolder then redraws only the download
 * views, in a cancelled, complete or in-progress state. The holder's listenerAttached flag sets
 * the cancel listener once per download, and a full bind, a cancel or a completion clears it.
 */
package com.dalvolin.views.islamicbook.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import dorbevio.IslamicBookHomeClickListener
import com.dalvolin.R
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.formatProgressText
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File

class IslamicBookHomeItemAdapter(
    val bookList : List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once from CallBackProvider.fragment when the adapter is created; it is null if that
     * object does not implement IslamicBookHomeItemCallback, and later changes to the provider are
     * not seen unless this var is reassigned.
     */
    var callback: IslamicBookHomeItemCallback? = (CallBackProvider.fragment as? IslamicBookHomeItemCallback)

    override fun getItemCount(): Int {
        return bookList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the newest payload is drawn: if progress 40 and then 55 are merged before one bind,
        // only 55 appears. An empty or foreign payload list, or a holder that is not this
        // adapter's ViewHolder, falls back to a full bind.
        if(payloads.isNotEmpty() && payloads.last() is BookDownloadPayload){
            val payload = payloads.last() as BookDownloadPayload
            (holder as? ViewHolder)?.apply {
                // Cancelled is tested before complete, so a payload with both flags set draws the
                // Download state.
                when {
                    payload.isCancelled -> {
                        hide(downloadLayout)
                        hide(likeButton)
                        show(downloadButton)
                        downloadButton.text = downloadButton.context.getString(R.string.download)
                        downloadButton.setIconResource(R.drawable.ic_baseline_file_download_24)
                        downloadButton.isClickable = true
                        // Clearing the flag lets the next download attach a fresh cancel listener
                        // holding its own payload.
                        listenerAttached = false
                    }
                    payload.isComplete -> {
                        hide(downloadLayout)
                        hide(likeButton)
                        show(downloadButton)
                        downloadButton.text = downloadButton.context.getString(R.string.downloaded)
                        downloadButton.setIconResource(R.drawable.ic_tick)
                        // The button stays visible but no longer reacts to taps once the book is
                        // done.
                        downloadButton.isClickable = false
                        listenerAttached = false
                    }
                    else -> {
                        hide(likeButton)
                        hide(downloadButton)
                        // isShown is false while the layout or any ancestor is hidden, so show
                        // runs only when the progress area is not already on screen.
                        if (!downloadLayout.isShown) show(downloadLayout)
                        progressIndicator.setProgress(payload.progress )
                        // For progress 42 the text handed to formatProgressText is "42%".
                        progressText.text = formatProgressText("${payload.progress}%" )
                        // attach the cancel listener only once per download
                        if(!listenerAttached){
                            // This listener keeps the payload from the first progress update of
                            // this download, because later updates skip this block.
                            val listener =  MultiActionClickListener(28,this@IslamicBookHomeItemAdapter,payload)
                            cancelButton.setOnClickListener(listener)
                            listenerAttached = true
                        }

                    }
                }
            } ?: onBindViewHolder(holder, position)


        }
        else{
            onBindViewHolder(holder, position)
        }
    }
    /** Redraws only the download controls of the row at [position] with [payload]. */
    fun updateBookPayload(position: Int, payload: BookDownloadPayload) {
        // Passing a payload makes RecyclerView call the three-argument onBindViewHolder, so the
        // row is updated in place instead of being fully rebound.
        notifyItemChanged(position, payload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_book, parent , false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View)
        : BaseViewHolder(itemView) {

        val bookImage = itemView.findViewById<AppCompatImageView>(R.id.imgviw_book)
        val bookName = itemView.findViewById<AppCompatTextView>(R.id.txtviw_bookname)
        val authorName = itemView.findViewById<AppCompatTextView>(R.id.txtviw_authorname)
        val likeButton = itemView.findViewById<MaterialButton>(R.id.btn_like)
        val downloadButton = itemView.findViewById<MaterialButton>(R.id.btn_download)

        val downloadLayout = itemView.findViewById<ConstraintLayout>(R.id.constraintlay_download)
        val progressIndicator = itemView.findViewById<LinearProgressIndicator>(R.id.progressbar_download_progress)
        val progressText = itemView.findViewById<AppCompatTextView>(R.id.txtviw_download_progress)
        val cancelButton = itemView.findViewById<MaterialButton>(R.id.btn_cancel_download)
        /**
         * True while cancelButton holds a listener for the current download.
         */
        var listenerAttached = false

        override fun bind(position: Int) {
            val item = bookList[absoluteAdapterPosition]
            // Resetting here stops a recycled holder from skipping the cancel listener when a new
            // row's download starts.
            listenerAttached = false
            Log.d("TheBookDataDataData","data:$item")


           // The cover URL is a fixed host prefix joined to the item's imageurl1 path, with no
           // placeholder, error image or text drawable.
           loadImage(bookImage, "https://cdn.example/"+item.imageurl1, isGridAdapter = false, isCenterCrop = true, holderImage =0, errorImage =0, textDrawable = null )
            bookName.text = item.title
            // A null mText makes the author view INVISIBLE rather than GONE, so the row keeps its
            // height; its old text stays but is not shown.
            item.mText?.let {
                authorName.text = item.mText
                authorName.visibility = View.VISIBLE
            } ?: kotlin.run {
                if(item.mText==null){
                    authorName.visibility = View.INVISIBLE
                }
            }

            // Row taps and like taps use the same listener type and are told apart by the codes 0
            // and 1.
            itemView.setOnClickListener(IslamicBookHomeClickListener(this@IslamicBookHomeItemAdapter , item ,
                0))
            likeButton.visibility = View.GONE
            likeButton.setOnClickListener(IslamicBookHomeClickListener(this@IslamicBookHomeItemAdapter , item , 1))
            downloadButton.setOnClickListener(AdapterClickListener(22,this,this@IslamicBookHomeItemAdapter,item))

            // For an item with id 7 this checks filesDir/islamicbook/7/7.pdf; only that exact path
            // counts as downloaded.
            val file = File(itemView.context.filesDir, "islamicbook/${item.id}/${item.id}.pdf")
           if(file.exists()){
               hide(downloadLayout)
               hide(likeButton)
               show(downloadButton)
               downloadButton.text = downloadButton.context.getString(R.string.downloaded)
               downloadButton.setIconResource(R.drawable.ic_tick)
               downloadButton.isClickable = false
           } else {
               // The like button is already GONE from earlier in this method, so only the download
               // controls change here.
               hide(downloadLayout)
               show(downloadButton)
               downloadButton.text = downloadButton.context.getString(R.string.download)
               downloadButton.setIconResource(R.drawable.ic_baseline_file_download_24)
               downloadButton.isClickable = true
           }

        }

    }
}
