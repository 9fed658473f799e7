/*
 * Keeps the bookmarked qurbani contents as one JSON array in the app preferences and lists them.
 * loadApi reads the array and registers this fragment with CallBackProvider so that card actions
 * reach onAnimalSelected. It then picks the empty state or the list state. A selection toggles the
 * item and reloads, so the card leaves the list at once. QurbaniCommonContentFragment shares
 * toggle, so both screens add and remove bookmarks under the same key.
 */
package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's bookmarked qurbani contents (kept in the app's preferences); a card's menu takes its
 * bookmark away.
 */
@AndroidEntryPoint
class QurabniBookmarkFragment : Hilt_QurabniBookmarkFragment(), QurbaniCallback {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    /**
     * Bookmarks are read locally, so setting up the view is just the first load.
     */
    override fun setupViews() = loadApi()

    override fun loadApi() {
        val items = bookmarks()
        CallBackProvider.setFragment(this)
        listView.adapter = QurbaniCommonContentAdapter(items)
        if (items.isEmpty()) emptyState() else baseViewState()
    }

    override fun onAnimalSelected(animal: Data) {
        toggle(animal)
        loadApi()
    }

    companion object {
        private const val KEY = "qurbani_bookmarks"

        /**
         * A missing key reads as an empty array, so first use gives an empty list rather than an
         * error.
         */
        fun bookmarks(): List<Data> =
            Gson().fromJson(AppPreference.getPreference().getString(KEY, null) ?: "[]", Array<Data>::class.java).toList()

        /** Bookmarks [item], or takes its bookmark away when it has one; true when it is bookmarked now. */
        fun toggle(item: Data): Boolean {
            val items = bookmarks().toMutableList()
            // Matching by id removes every stored entry with that id. If none matched, the item is
            // added, so toggling id 7 twice leaves the list as it began.
            val removed = items.removeAll { it.id == item.id }
            // Stored collapsed, so a card bookmarked while open shows closed in this list.
            if (!removed) items.add(item.copy(isExpanded = false))
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the reload in onAnimalSelected sees the change.
            AppPreference.getPreference().edit().putString(KEY, Gson().toJson(items)).apply()
            return !removed
        }
    }
}
