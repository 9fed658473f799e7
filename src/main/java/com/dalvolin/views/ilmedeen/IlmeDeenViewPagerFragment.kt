/*
 * Hosts the Ilm-e-Deen category list as the only page of a ViewPager2, under a titled toolbar with
 * the pager layout's header hidden. onCreateView builds the view and onViewCreated posts a
 * SharedRunnable to it; loadPage then moves the pager below the action bar and attaches the
 * adapter.
 */
package com.dalvolin.views.ilmedeen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/** Ilm-e-Deen: the category page in a pager under the action bar, set up once laid out. */
class IlmeDeenViewPagerFragment : BaseRegularFragment() {

    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        mainView.findViewById<View>(R.id.header).visibility = View.GONE
        setupToolbar(title = localContext.getString(R.string.ilme_deen), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting queues the runnable on the main thread rather than running it now, during view
        // creation.
        view.post(SharedRunnable(this, 14))
    }

    /** Puts the pages into the pager below the action bar. */
    fun loadPage() {
        // Returns when the view is gone. The action bar's height becomes the pager's top margin,
        // so this needs a finished layout; before layout that height is 0 and the pager sits under
        // the bar.
        val view = view ?: return
        (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            view.findViewById<View>(R.id.actionbar).height
        viewPager.requestLayout()
        // The adapter is set only once, so later calls only update the margin.
        if (viewPager.adapter == null) {
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = 1
                // Each page gets this fragment's own arguments bundle.
                override fun createFragment(position: Int): Fragment =
                    IlmeDeenCategoryFragment().apply { arguments = this@IlmeDeenViewPagerFragment.arguments }
            }
        }
    }
}
