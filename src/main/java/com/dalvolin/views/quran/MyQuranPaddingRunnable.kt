/*
 * Index 0 pads the surah list for the bottom inset; any other index refreshes the list.
 */
package com.dalvolin.views.quran

class MyQuranPaddingRunnable(private val fragment: MyQuranFragment, private val index: Int) : Runnable {
    override fun run() {
        when(index){
            0 -> {
                var bottomInset = fragment.bottomInset()
                fragment.surahListView.let {
                    // An inset of zero or less keeps the existing bottom padding, while 48
                    // replaces it.
                    it.setPadding(it.paddingStart, it.paddingTop, it.paddingEnd, if(bottomInset<=0) it.paddingBottom else bottomInset)
                }
            }

            else -> {
                fragment.refreshList()
            }
        }
    }

}
