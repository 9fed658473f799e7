/*
 * Replaces PdfRenderer and its nested Page through Robolectric shadow annotations for the reader's
 * tests. The constructor reads the whole descriptor as ISO-8859-1 text and keeps the first "/Count
 * n" number as the page count. openPage builds a PdfRenderer.Page by reflection, and that
 * constructor is itself replaced by the nested shadow. As a result each page reports 612 by 792,
 * and render, close and finalize do nothing.
 */
package com.dalvolin

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Robolectric has no PDF engine: for the reader's tests this stands in for the platform renderer.
 * It takes the page count from the file ("/Count n") and draws nothing on its pages.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    lateinit var renderer: PdfRenderer
    private var pages = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps every byte to one char, so binary content in the file cannot fail to
        // decode, and the ASCII "/Count" marker stays searchable.
        val pdf = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // Only the first match counts; a file with no "/Count" throws on the !!.
        pages = Regex("/Count (\\d+)").find(pdf)!!.groupValues[1].toInt()
    }

    @Implementation
    protected fun getPageCount() = pages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))

    /**
     * Nothing native was opened, so close and finalize have nothing to release.
     */
    @Implementation
    protected fun close() {}

    @Implementation
    protected fun finalize() {}

    /** A letter-size page. */
    @Implements(PdfRenderer.Page::class)
    class Page {
        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

        @Implementation
        protected fun getWidth() = 612

        @Implementation
        protected fun getHeight() = 792

        @Implementation
        protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}

        @Implementation
        protected fun close() {}

        @Implementation
        protected fun finalize() {}
    }
}
