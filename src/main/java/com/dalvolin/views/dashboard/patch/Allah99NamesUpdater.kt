package com.dalvolin.views.dashboard.patch

class Allah99NamesUpdater(
    private val owner: Allah99Names,
    private val mode: Int,
) : Runnable {

    override fun run() {
        // Mode 0 highlights the first item only when its holder already exists; any other mode
        // ends auto-scrolling and refreshes.
        when (mode) {
            0 -> {
                // View holder of the first item, if it is already bound
                owner.recyclerView.findViewHolderForAdapterPosition(0)?.let { holder -> owner.highlightHolder(holder) }
            }

            else -> {
                owner.isAutoScrolling = false
                owner.hasStarted = true
                owner.adapter?.refresh()
            }
        }
    }
}
