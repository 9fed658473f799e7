/*
 * Shows a three-tab header over a ViewPager2 whose three pages are built on demand by a
 * FragmentStateAdapter. Each tab tap goes to a DailyDuaClickListener that holds the tab's index,
 * and selectPage keeps the pager position and the tab highlight in step. The lateinit views are
 * bound in onCreateView, so onViewCreated and selectPage depend on it having run first.
 */
package com.dalvolin.views.dailydua

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.utils.singleton.CallBackProvider
import dagger.hilt.android.AndroidEntryPoint

/**
 * Daily dua: a header with three tabs over a pager of all duas, today's dua and the favourites.
 * The favourites tab needs a logged-in, subscribed user (see [DailyDuaClickListener]).
 */
@AndroidEntryPoint
class DailyDuaFragment : Hilt_DailyDuaFragment() {

    /**
     * Bound in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var _viewPager: ViewPager2
    lateinit var header: View
    /**
     * The order matters: index i gets titles[i] at setup and opens pager position i, so 0 is all
     * duas, 1 is today and 2 is favourites.
     */
    private lateinit var tabs: List<View>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the base class's localInflater rather than the inflater argument.
        val mainView = localInflater.inflate(R.layout.fragment_daily_dua, container, false)
        _viewPager = mainView.findViewById(R.id.viewPager)
        header = mainView.findViewById(R.id.header)
        tabs = listOf(
            mainView.findViewById(R.id.llRow1),
            mainView.findViewById(R.id.llRow2),
            mainView.findViewById(R.id.llRow3)
        )
        val titles = intArrayOf(R.string.all_dua, R.string.today_dua, R.string.favorite_dua)
        // The cast assumes all three rows are TextViews, or it throws ClassCastException; the
        // third row, for example, gets the favourite title and index 2.
        tabs.forEachIndexed { index, tab ->
            (tab as TextView).text = localContext.getString(titles[index])
            tab.setOnClickListener(DailyDuaClickListener(this, index))
        }
        setupToolbar(title = localContext.getString(R.string.daily_dua), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipes are ignored, so the page changes only through setCurrentItem calls such as
        // selectPage.
        _viewPager.isUserInputEnabled = false
        _viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3
            // Any position other than 0 or 1 builds the favourites page; with a count of 3, that
            // is only position 2.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AllDuaFragment()
                1 -> TodayDuaFragment()
                else -> FavoriteDuaFragment()
            }
        }
        // The posted runnable runs later on the main thread, after the header is attached and
        // after the synchronous selectPage(0) below.
        header.post(DuaPreviewRunnable(this, 2))
        selectPage(0)
    }

    /** Shows page [page] and marks its tab. */
    fun selectPage(page: Int) {
        // Passing false jumps straight to the page with no scroll animation.
        _viewPager.setCurrentItem(page, false)
        // For page 1, tab 0 is off, tab 1 is on and tab 2 is off; a page outside 0..2 leaves every
        // tab unselected.
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == page }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the registration is renewed each time the
        // screen comes back.
        CallBackProvider.setFragment(this)
    }
}
