package com.dalvolin.views.khatamquran

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.dalvolin.R
import kotlin.math.max
import kotlin.math.min

/**
 * Dispatches by action code: 0 closes, 1 toggles full screen, 2 toggles grid and list, and any
 * other value plays the video at selectedPosition.
 */
class KhatamEQuranClickListener(
    private val fragment: KhatamEQuranVideoFragment,private val action:Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.onCloseClicked()
            }
            1 -> {
                fragment.apply {
                    exoVideoManager.toggleFullScreen(requireActivity())
                }
            }
            2 -> {
                fragment.apply {
                    // The adapter gets the new mode before the rebind below, so rebound rows draw
                    // in it. The fragment's own flag flips afterwards, at the later assignment.
                    fragment.commonCardAdapter.isGridMode =!  isGridMode

                    val layoutManager=podcastList.layoutManager as LinearLayoutManager
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Only the visible rows plus 4 on each side are rebound, clamped to the list.
                    // For example, a1 10, b1 15 and size 100 give start 6, end 19 and count 14. An
                    // empty list gives count 0.
                    val startIndex = max(firstVisibleItem - 4, 0)
                    val endIndex = min(lastVisibleItem + 4, commonCardAdapter.data.size - 1)
                    val changedItemCount = endIndex - startIndex + 1
                    commonCardAdapter.notifyItemRangeChanged(startIndex, changedItemCount)
                    isGridMode= !isGridMode
                    // The label names the mode the button switches to. The flag follows the
                    // adapter's, whose true shows the list cards, so list mode shows "grid".
                    if (isGridMode) {
                        optionViewtypeTxt.text=localContext.getString(R.string.grid)
                        ic_viewType.load(R.drawable.ic_grid)
                    }
                    else{
                        optionViewtypeTxt.text=localContext.getString(R.string.list)
                        ic_viewType.load(R.drawable.ic_list)
                    }
                }
            }
            else -> {
                fragment.apply {
                    dialog?.dismiss()
                    dialog=null
                    // selectedPosition must be a valid index into videoList, or this throws.
                    selectedVideo=videoList[selectedPosition]
                    playVideo(selectedVideo)
                }


            }
        }
    }
}
