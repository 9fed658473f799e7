package com.dalvolin.views.allah99names

/** Runs one of the fragment's posted actions, picked by [action]. */
class Allah99NamesFragmentTask (
    val fragment : Allah99NamesFragment,
    val action : Int
) : Runnable {

    override fun run() {

        // 0 loads the next page; any other value refreshes.
        when(action) {
            0 -> fragment.nextPage()
            else -> fragment.refreshPage()
        }

    }
}
