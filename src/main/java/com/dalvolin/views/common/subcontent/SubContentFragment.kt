/*
 * Shows a title and body text taken from the arguments, with a share icon in the toolbar that
 * reports to this fragment as its callback; onSecondaryAction shares the same two values.
 */
package com.dalvolin.views.common.subcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.utils.shareText
import com.dalvolin.views.base.OtherFagmentActionCallback
import dagger.hilt.android.AndroidEntryPoint

/** One piece of content (arguments title, text) in full, to read and share. */
@AndroidEntryPoint
class SubContentFragment : Hilt_SubContentFragment(), OtherFagmentActionCallback {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_sub_content, container, false)
        // Missing arguments leave the fields empty rather than failing.
        mainView.findViewById<AppCompatTextView>(R.id.title).text = arguments?.getString("title").orEmpty()
        mainView.findViewById<AppCompatTextView>(R.id.content).text = arguments?.getString("text").orEmpty()
        setupToolbar(
            actionImgEnd = R.drawable.ic_share,
            callback = this,
            title = arguments?.getString("title").orEmpty(),
            isTextVisible = true,
            thisView = mainView
        )
        return mainView
    }

    override fun showOptionsDialog() {}

    /** Shares the title and text. */
    override fun onSecondaryAction() {
        // The title and text are joined by a blank line, so with no text argument the shared
        // string is the title followed by two line breaks.
        requireContext().shareText("${arguments?.getString("title").orEmpty()}\n\n${arguments?.getString("text").orEmpty()}")
    }
}
