/*
 * When constructed, looks up the RecyclerView with id inf inside the given view.
 */
package com.dalvolin.views.islamicboyan.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R

class ScholarsPatch(widget: View) {

    init {
        val scholarsRecyclerView: RecyclerView = widget.findViewById(R.id.inf)
    }
}
