/*
 * Index 0 sets the list's bottom padding from the fragment's inset; any other index calls
 * refreshList.
 */
package com.dalvolin.views.quran

class QuranHomePaddingRunnable(private val fragment: QuranHomeFragment, private val index: Int) : Runnable {
    override fun run() {
        when(index){
            0 -> {
                var bottomInset = fragment.bottomInset()
                fragment.listView.let {
                    // Only a positive inset replaces the bottom padding, so -1 keeps the current
                    // value.
                    it.setPadding(it.paddingStart, it.paddingTop, it.paddingEnd, if(bottomInset<=0) it.paddingBottom else bottomInset)
                }
            }

            else -> {
                fragment.refreshList()
            }
        }
    }
}
