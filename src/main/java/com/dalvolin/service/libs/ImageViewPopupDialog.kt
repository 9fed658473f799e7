/*
 * A full-screen dialog fragment that builds its ImageView in code, loads the URL passed in its
 * arguments with Coil, and closes when the image is tapped.
 */
package com.dalvolin.service.libs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import coil.load

/** Shows the image at the "imgUrl" argument over the whole screen; a tap closes it. */
class ImageViewPopupDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Gives the window a black backdrop, so that letterboxed space around a FIT_CENTER image
        // is black.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        return ImageView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The URL is read from the fragment arguments, so it survives recreation of the
            // fragment.
            load(arguments?.getString(ARG_IMAGE_URL))
            setOnClickListener { dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Resized in onStart, after the dialog window exists and has been shown; before that the
        // window keeps the dialog's default wrap size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        const val ARG_IMAGE_URL = "imgUrl"
        private const val TAG = "ImageViewPopupDialog"

        /**
         * The args must put the image URL under ARG_IMAGE_URL. TAG is the tag of the fragment
         * transaction.
         */
        fun display(fragmentManager: FragmentManager, args: Bundle) {
            ImageViewPopupDialog().apply { arguments = args }.show(fragmentManager, TAG)
        }
    }
}
