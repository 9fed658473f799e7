/*
 * Opens the file named by the "filePath" argument in the PdfPageView during setupViews. Nothing is
 * shown if the argument is missing or the file does not exist. Each tap on the page button builds
 * a new input dialog, and the dialog's OK handling is left to BoyanAdapterClickHandler with the
 * input field and this fragment. onDestroyView dismisses that dialog and releases the PDF
 * renderer.
 */
package com.dalvolin.views.pdfviewer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.islamicboyan.adapter.BoyanAdapterClickHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.io.File

/**
 * Reads a downloaded PDF (path passed as "filePath"); the page button asks for a page number and
 * jumps to it.
 */
class PdfViewerFragment : BaseRegularFragment() {

    lateinit var pdfView: PdfPageView
    /**
     * Holds the latest dialog so onDestroyView can dismiss it. Each tap replaces it without
     * dismissing the previous one.
     */
    var pageInputDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_pdf_viewer, container, false)
        pdfView = layout.findViewById(R.id.pdfView)
        layout.findViewById<View>(R.id.pageBtn).setOnClickListener { showPageInput() }
        return layout
    }

    override fun setupViews() {
        arguments?.getString("filePath")?.let { File(it) }?.takeIf { it.exists() }?.let { pdfView.open(it) }
    }

    private fun showPageInput() {
        val input = TextInputEditText(requireContext())
        // OK gets a null listener at build time and its real listener after show(), because the
        // dialog's buttons only exist once it is shown. The replaced listener also stops the OK
        // tap from dismissing the dialog on its own.
        pageInputDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .show()
            .also { dialog ->
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(BoyanAdapterClickHandler(3, input, this))
            }
    }

    override fun onDestroyView() {
        pageInputDialog?.dismiss()
        // Releases the PdfRenderer and its file descriptor. Until open() runs again, the page view
        // reports zero pages.
        pdfView.close()
        super.onDestroyView()
    }
}
