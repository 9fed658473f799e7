/*
 * Index 0 pads the juz list for the bottom inset; any other index refreshes it.
 */
package com.dalvolin.views.quran

class QuranJuzPaddingRunnable(private val fragment: QuranJuzFragment, private val index: Int) : Runnable {
    override fun run() {
        when(index){
            0 -> {
                var bottomInset = fragment.bottomInset()
                fragment.juzRC.let {
                    // Unlike its siblings, this sets both side paddings to 0 and applies the inset
                    // even when it is zero, which clears any existing bottom padding.
                    it.setPadding(0, it.paddingTop, 0, bottomInset)
                }
            }

            else -> {
                fragment.refreshList()
            }
        }
    }
}
