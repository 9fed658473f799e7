/*
 * Renders a PDF into a vertical list of ImageViews, one item per page. open() first closes any
 * earlier document, then opens the file read-only with PdfRenderer and installs a fresh
 * PageAdapter whose item count reads pageCount. Each bind opens its page, draws it into a white
 * bitmap sized to the view's width, and closes the page again. close() releases the renderer,
 * after which pageCount is 0 and binds return without drawing.
 */
package com.dalvolin.views.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException

/**
 * Shows the pages of a PDF file one below the other, each rendered to the view's width.
 */
class PdfPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * Null before open(), after close(), or when the file could not be parsed as a PDF.
     */
    private var renderer: PdfRenderer? = null

    val pageCount: Int get() = renderer?.pageCount ?: 0

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun open(file: File) {
        close()
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // On IOException no renderer owns the descriptor, so it is closed here. The adapter is
        // still installed and shows zero pages.
        renderer = try {
            PdfRenderer(fd)
        } catch (e: IOException) {
            fd.close()
            null
        }
        adapter = PageAdapter()
    }

    /** Scrolls to [page] (0-based). */
    fun jumpTo(page: Int) {
        scrollToPosition(page)
    }

    fun close() {
        renderer?.close()
        renderer = null
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(ImageView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}

        override fun getItemCount() = pageCount

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val pdf = renderer ?: return
            // use closes the page after drawing; PdfRenderer allows only one open page at a time,
            // so a page left open would make the next bind fail.
            pdf.openPage(position).use { page ->
                val width = width.takeIf { it > 0 } ?: page.width
                // Height keeps the page's aspect ratio in integer math. For example, a 612×792
                // page at width 1080 gives 1080*792/612 = 1397 pixels.
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                // A new bitmap starts transparent, so it is filled white first to give the page a
                // background behind what render() draws.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }
}
