/*
 * Dispatches a single view click to one of several screens depending on kind, casting target and
 * payload to the types that kind expects. Kinds 0 and 1 forward a paging-adapter item to that
 * adapter's callback. Kinds 2 through 5 act directly on a fragment or widget. Any other kind
 * treats payload as the signup fragment and target as the clicked field. A kind that does not
 * match the objects passed in fails with ClassCastException at click time, not at construction.
 */
package com.dalvolin.views.islamicboyan.adapter

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.service.libs.ImageViewPopupDialog
import com.dalvolin.service.network.response.boyan.scholarspaging.Data
import com.dalvolin.utils.CropImageViewTest
import com.dalvolin.views.more.UpdateProfileFragment
import com.dalvolin.views.pdfviewer.PdfViewerFragment
import com.dalvolin.views.qurbani.QurbaniContentFragment
import com.dalvolin.views.ramadan.patch.RamadanTable
import com.dalvolin.views.signup.SignupFragment
import com.google.android.material.textfield.TextInputEditText

class BoyanAdapterClickHandler(
    val kind: Int,
    val target: Any,
    val payload: Any
) : android.view.View.OnClickListener {
    /**
     * The clicked view v is ignored; every branch works only from kind, target and payload.
     */
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> onScholarClick((target as BoyanScholarsPagindAdapter), (payload as Data))
            1 -> onVideoClick((target as BoyanVideoPreviewPagingAdapter), (payload as com.dalvolin.service.network.response.boyan.videopreview.Data))
            2 -> {
                val fragment = target as UpdateProfileFragment
                val cropped = payload as CropImageViewTest
                // The cropped bitmap is stored on the fragment first and the avatar view is set
                // from that field, then the dialog is dismissed and its reference cleared.
                fragment.avatarBitmap = cropped.croppedImage
                fragment.ic_avatar.setImageBitmap(fragment.avatarBitmap)
                fragment.avatarDialog?.dismiss()
                fragment.avatarDialog = null
            }
            3 -> {
                val input = target as TextInputEditText
                val fragment = payload as PdfViewerFragment
                // Text that is not a number gives null and skips the jump. The typed page is
                // 1-based, so entering 3 in a 10-page document jumps to index 2, while 0 or 11 is
                // ignored. The dialog is dismissed in every case.
                input.text.toString().toIntOrNull()?.let { page ->
                    if (page in 1..fragment.pdfView.pageCount)
                        fragment.pdfView.jumpTo(page - 1)
                }
                fragment.pageInputDialog?.dismiss()
            }
            4 -> {
                val fragment = target as QurbaniContentFragment
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                val args = Bundle().apply {
                    putString("title", fragment.localContext.getString(R.string.daily_qurbani_info))
                    // The item's image path is appended to a fixed CDN base to form the popup URL.
                    putString("imgUrl", "https://cdn.example/${item.imageUrl}")
                }
                ImageViewPopupDialog.display(fragment.childFragmentManager, args)
            }
            5 -> {
                val inner = target as RamadanTable
                val itemView = payload as View
                // Flips isExpanded, then rebuilds visibleItems: all items when expanded, otherwise
                // the first 10, or fewer if the list is shorter. notifyDataSetChanged redraws the
                // whole list.
                inner.adapter?.let { adapter ->
                    adapter.isExpanded = !adapter.isExpanded
                    adapter.visibleItems =
                        if (adapter.isExpanded) adapter.items.toMutableList() else adapter.items.take(10).toMutableList()
                    adapter.notifyDataSetChanged()
                }
                val button = inner.toggleButton
                // Reads isExpanded after the toggle, so the button shows see less once the list is
                // expanded. A null adapter leaves the button in its see more state.
                if (inner.adapter?.isExpanded == true) {
                    button.text = button.context.getString(R.string.see_less)
                    button.icon =
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_see_less_arrow)
                } else {
                    button.text = button.context.getString(R.string.see_more)
                    button.icon =
                        ContextCompat.getDrawable(itemView.context, R.drawable.ic_see_more_arrow)
                }
            }
            else -> (payload as SignupFragment).onInputClicked(target as AppCompatEditText)
        }
    }

    private fun onScholarClick(
        thisAdapter: BoyanScholarsPagindAdapter,
        item: Data
    ) {
        thisAdapter.callback.scholarClicked(item)
    }

    private fun onVideoClick(
        thisAdapter: BoyanVideoPreviewPagingAdapter,
        item: com.dalvolin.service.network.response.boyan.videopreview.Data
    ) {
        val id = item.id
        item.categoryId
        item.scholarId
        // Only the video id reaches the callback.
        thisAdapter.callback.videoClicked(id)
    }

}
