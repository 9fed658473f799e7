/*
 * Handles taps on controls of the video screen for one fragment. Action 0 sends a back press to
 * the fragment, and any other action switches the fragment's card list between list and grid
 * display. The switch reads and writes state that the fragment holds (its adapter, list view,
 * isListView flag, and option label and icon), so it only has effect after that fragment has built
 * its views.
 */
package com.dalvolin.views.youtubevideo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.dalvolin.R
import kotlin.math.max
import kotlin.math.min

class YoutubeVideoClickListener(
    val fragment: YoutubeVideoFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.onBackPress()
            else -> {
                // Nothing to toggle until the adapter has been set up
                val adapter = try {
                    fragment.commonCardAdapter
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (adapter != null) {
                    // Grid mode is set from isListView before the flag is flipped below, so the
                    // adapter gets the negation of the old value.
                    adapter.isGridMode = !fragment.isListView
                    val layoutManager = fragment.listView.layoutManager as LinearLayoutManager
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // Refresh the visible items plus a few on either side
                    val start = max(firstVisible - 4, 0)
                    val end = lastVisible + 4
                    // Example: first visible 10, last visible 15, and 18 items give start 6 and
                    // end 19. End is clipped to 17, so 12 items are rebound.
                    val itemCount = min(end, fragment.commonCardAdapter.data.size - 1) - start + 1
                    fragment.commonCardAdapter.notifyItemRangeChanged(start, itemCount)
                    fragment.isListView = !fragment.isListView
                    // This is tested after the flip, so the label and icon follow the new value of
                    // the flag.
                    if (!fragment.isListView) {
                        fragment.optionViewtypeTxt.text = fragment.localContext.getString(R.string.list)
                        fragment.ic_viewType.load(R.drawable.ic_list)
                    } else {
                        fragment.optionViewtypeTxt.text = fragment.localContext.getString(R.string.grid)
                        fragment.ic_viewType.load(R.drawable.ic_grid)
                    }
                }
            }
        }
    }
}
