/*
 * Index 0 fits the surah list's bottom padding to the fragment's bottom inset; any other index
 * refreshes the list.
 */
package com.dalvolin.views.quran

class QuranSurahPaddingRunnable(private val fragment: QuranSurahFragment, private val index: Int) : Runnable {
    override fun run() {
        when(index){
            0 -> {
                var bottomInset = fragment.bottomInset()
                fragment.surahListRC.let {
                    // Left and right receive paddingStart and paddingEnd. With an existing bottom
                    // padding of 8, an inset of 32 replaces it, while an inset of 0 keeps 8.
                    it.setPadding(
                        it.paddingStart,
                        it.paddingTop,
                        it.paddingEnd,
                        if (bottomInset <= 0) it.paddingBottom else bottomInset
                    )
                }
            }

            else -> {
                fragment.refreshList()
            }
        }
    }
}
