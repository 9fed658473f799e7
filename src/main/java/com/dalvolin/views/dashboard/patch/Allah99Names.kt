/*
 * Runs the names patch as a timed loop on the main thread. init wires a horizontal list, posts
 * Allah99NamesUpdater and calls refresh(), which schedules autoScroll after SCROLL_DELAY. Each run
 * of autoScroll steps currentPosition, copies it into the adapter's highlighted index, rebinds the
 * rows and scrolls there, then schedules itself again. isAutoScrolling gates both the loop and the
 * drag handling, and the drag branch drops the pending step before posting an updater.
 */
package com.dalvolin.views.dashboard.patch

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

/**
 * The names of Allah patch: a horizontal list of names that scrolls on by itself, one name every
 * [SCROLL_DELAY] ms, with the shown name highlighted. A drag by the user ends the auto-scroll.
 * A name opens the details list at it (the patch's names are the first ones, in order).
 */
class Allah99Names(itemView: View, data: Data) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.listview)
    /**
     * Nullable: autoScroll reads a null adapter as zero names and stops.
     */
    var adapter: NamesAdapter? = NamesAdapter(data.items)
    var isAutoScrolling = false
    var hasStarted = false

    /**
     * Only autoScroll advances this; highlightHolder sets the adapter's index without touching it.
     */
    private var currentPosition = 0
    private val handler = Handler(Looper.getMainLooper())

    private val autoScroll = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // Returns without reposting, so the chain ends until refresh() starts it again.
            if (!isAutoScrolling || count == 0) return
            // Wraps at the end: with 5 names, position 4 steps to 0.
            currentPosition = (currentPosition + 1) % count
            adapter?.highlighted = currentPosition
            // Rebinding every row is what clears the old highlight, since bind sets isSelected
            // from the index.
            adapter?.refresh()
            recyclerView.smoothScrollToPosition(currentPosition)
            handler.postDelayed(this, SCROLL_DELAY)
        }
    }

    init {
        itemView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.text = data.title
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Only a user drag counts; the settling and idle states from
                // smoothScrollToPosition pass through.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isAutoScrolling) {
                    handler.removeCallbacks(autoScroll)
                    rv.post(Allah99NamesUpdater(this@Allah99Names, 1))
                }
            }
        })
        // Posted, so it runs from the view's message queue after init returns.
        recyclerView.post(Allah99NamesUpdater(this, 0))
        refresh()
    }

    /** Marks the holder's row as the one shown. */
    fun highlightHolder(holder: RecyclerView.ViewHolder) {
        // bindingAdapterPosition is -1 for a holder not bound to the adapter; no row then matches
        // on the next rebind.
        adapter?.highlighted = holder.bindingAdapterPosition
        holder.itemView.isSelected = true
    }

    /** Starts the auto-scroll again from the shown name. */
    fun refresh() {
        // Dropping any pending step first keeps repeated calls down to one running chain.
        handler.removeCallbacks(autoScroll)
        isAutoScrolling = true
        handler.postDelayed(autoScroll, SCROLL_DELAY)
    }

    class NamesAdapter(private val names: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

        var highlighted = 0

        fun refresh() = notifyDataSetChanged()

        override fun getItemCount() = names.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_allah_99_name, parent, false)
            )

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val count: AppCompatTextView = itemView.findViewById(R.id.nameCount)
            private val arabic: AppCompatTextView = itemView.findViewById(R.id.nameArabic)
            private val name: AppCompatTextView = itemView.findViewById(R.id.nameEnglish)
            private val meaning: AppCompatTextView = itemView.findViewById(R.id.nameBangla)

            override fun bind(position: Int) {
                val item = names[position]
                count.text = "${position + 1}".localizeDigits()
                arabic.text = item.arabicText
                name.text = item.title
                meaning.text = item.meaning
                itemView.isSelected = position == highlighted
                itemView.setOnClickListener {
                    // The destination gets the 0-based adapter position, while the number shown is
                    // 1-based.
                    it.findNavController().navigate(R.id.allah99NamesDetailsFragment, bundleOf("position" to position))
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds: one step every 2.5 seconds.
         */
        const val SCROLL_DELAY = 2500L
    }
}
