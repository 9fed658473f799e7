package com.dalvolin.views.islamimasaIl

class MasailFragmentRunnable(private val fragment: IslamiMasailFragment,private val action: Int):Runnable {
    override fun run() {
        // action 0 scrolls the pager to page 3, any other value refreshes the list
        when(action) {
            // Passing true animates the scroll to page 3 instead of jumping there.
            0 -> { fragment.viewPager.setCurrentItem(3, true) }
            else -> {
                fragment.refreshMasailList()
            }
        }
    }
}
