package com.dalvolin.views.quran

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.adapters.quran.DailyVerseAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.transition.MaterialSharedAxis

class DailyVerseFragment: BaseRegularFragment() {


    /**
     * Resolved in the current view on each use, so a view made again after the back stack gets the
     * adapter. Each use must come after onCreateView has returned a view, because requireView
     * throws before that.
     */
    private val dailyVerseList: RecyclerView
        get() = requireView().findViewById(R.id.dailyVerseList)

    /**
     * Only the enter transition moves forward along X; exit, reenter and return all play in the
     * backward direction.
     */
    override fun setupTransitions() {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X,true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = layoutInflater.inflate(R.layout.fragment_daily_verse,container,false)

        setupToolbar(0, 0, null, "Daily Verse", true, layout)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dailyVerseList.adapter = DailyVerseAdapter()

    }
}
