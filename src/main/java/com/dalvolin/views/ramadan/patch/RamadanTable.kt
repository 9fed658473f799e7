package com.dalvolin.views.ramadan.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.ramadan.RamadanTimeTableAdapter
import com.dalvolin.views.islamicboyan.adapter.BoyanAdapterClickHandler
import com.google.android.material.button.MaterialButton

/**
 * The Ramadan time table patch: the first 10 days, and all of them after "see more".
 */
class RamadanTable(itemView: View, val adapter: RamadanTimeTableAdapter?) {

    val toggleButton: MaterialButton = itemView.findViewById(R.id.toggleButton)

    init {
        itemView.findViewById<RecyclerView>(R.id.listview).adapter = adapter
        toggleButton.setOnClickListener(BoyanAdapterClickHandler(5, this, itemView))
    }
}
