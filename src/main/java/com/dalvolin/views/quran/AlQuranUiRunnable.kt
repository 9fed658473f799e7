/*
 * Performs one of several UI updates on an AlQuranFragment, chosen by the index passed in. It
 * reads and writes the fragment's binding, bottom sheet behavior and paging fields directly, so
 * run() has to execute on the main thread, where views may be touched. Indexes 0, 2, 4, 5 and 6
 * adjust views. Index 1 also clears the loading flag and resets the ayat adapter once when asked.
 * Index 3 asks the hosting MainActivity to refresh, 7 and 8 reload the current page range, and any
 * other index hides the header.
 */
package com.dalvolin.views.quran

import com.dalvolin.databinding.FragmentAlQuranBinding
import com.dalvolin.utils.hide
import com.dalvolin.utils.setLoading
import com.dalvolin.utils.show
import com.dalvolin.views.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AlQuranUiRunnable(private val index: Int, private val fragment: AlQuranFragment) : Runnable {
    override fun run() {
        val fragment1 = fragment

        when (index) {
            0 ->{
                // The cast throws ClassCastException if binding is not a FragmentAlQuranBinding.
                val binding = fragment1.binding as FragmentAlQuranBinding

                // Only when the sheet is fully expanded are the mini player hidden and the dim
                // overlay shown.
                if (fragment1.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.bottomPlayer.miniPlayer.root.hide()
                    fragment1.bottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                    binding.dimView.show()
                }

            }

            1->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                binding.progressIndicator.setLoading(false)
                fragment1.isLoading = false
                // The flag is cleared after use, so each request resets the adapter at most once.
                if (fragment1.shouldResetAdapter) {
                    fragment1.alQuranAyatAdapter.reset(false)
                    fragment1.shouldResetAdapter = false

                }
            }

            2->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                binding.circleProgress.root.hide()
                binding.noData.root.hide()
                binding.noInternet.root.hide()
                binding.bottomPlayerContainer.show()
            }

            // The safe cast makes this a no-op when the fragment has no activity or is hosted by
            // another activity.
            3->{
                (fragment1.activity as? MainActivity)?.refreshUi()
            }

            4->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                // Top padding covers the action bar plus the header, minus 20 px; for example,
                // heights 56 and 120 give 156.
                binding.nestedScrollView.setPadding(
                    binding.nestedScrollView.paddingLeft, binding.actionBar.root.height +
                            binding.header.height - 20, binding.nestedScrollView.paddingRight, binding.nestedScrollView.paddingBottom
                )
            }

            5->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                binding.contentLayout.alpha = 0.7f
            }

            6->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                binding.nestedScrollView.setPadding(
                    binding.nestedScrollView.paddingLeft, binding.actionBar.root.height +
                            binding.header.height - 20, binding.nestedScrollView.paddingRight, binding.nestedScrollView.paddingBottom
                )
            }

            7->{
                // Juz mode passes the stored offset. Otherwise the selected item's juzId goes in
                // as ChapterId, and it is null when selectedData is null.
                if (fragment1.isJuzMode)
                    fragment1.loadPage(
                        fragment1.startIndex,
                        fragment1.endIndex,
                        fragment1.offset)
                else
                    fragment1.loadPage(
                        fragment1.startIndex, fragment1.endIndex,
                        ChapterId = fragment1.selectedData?.juzId)
            }

            8->{
                if (fragment1.isJuzMode)
                    fragment1.loadPage(
                        fragment1.startIndex,
                        fragment1.endIndex,
                        fragment1.offset)
                else
                    fragment1.loadPage(
                        fragment1.startIndex, fragment1.endIndex,
                        ChapterId = fragment1.selectedData?.juzId)
            }

            else->{
                val binding = fragment1.binding as FragmentAlQuranBinding
                binding.header.hide()
            }
        }
    }
}
