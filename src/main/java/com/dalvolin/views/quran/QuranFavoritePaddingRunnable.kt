/*
 * Index 0 refreshes the fragment's list and any other index pads it for the bottom inset, the
 * reverse of the sibling runnables.
 */
package com.dalvolin.views.quran

class QuranFavoritePaddingRunnable(private val fragment: QuranFavoriteFragment, private val index: Int) : Runnable {
    override fun run() {
        when(index){
            0 -> {
                fragment.refreshList()
            }

            else -> {
                var bottomInset = fragment.bottomInset()
                fragment.favList.let {
                    // An inset of zero or less leaves the bottom padding unchanged.
                    it.setPadding(it.paddingStart, it.paddingTop, it.paddingEnd, if(bottomInset<=0) it.paddingBottom else bottomInset)
                }
            }
        }
    }
}
