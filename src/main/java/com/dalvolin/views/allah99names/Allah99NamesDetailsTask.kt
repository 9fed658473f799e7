/*
 * Wraps one fragment action as a Runnable; code 0 auto-scrolls, code 1 scrolls to the first row,
 * and any other code marks the fragment ready and refreshes its adapter.
 */
package com.dalvolin.views.allah99names

/** Runs one of the fragment's posted actions, picked by [action]. */
class Allah99NamesDetailsTask(
    val fragment : Allah99NamesDetailsFragment,
    val action : Int
) : Runnable {

    override fun run() {

        when (action) {

            0 -> fragment.autoScroll()
            // Does nothing when row 0 has no holder, such as before it is laid out.
            1 -> fragment.listView.findViewHolderForAdapterPosition(0)?.let { fragment.scrollToHolder(it) }
            else -> {
                with(fragment) {
                    isPending = false
                    isReady = true
                    namesAdapter?.refresh()
                }
            }
        }

    }
}
