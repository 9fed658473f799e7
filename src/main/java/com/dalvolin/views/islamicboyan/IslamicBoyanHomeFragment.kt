/*
 * Shows three pages in a ViewPager2 under three text tabs. Tapping a tab jumps to its page, and a
 * page change marks only the matching tab selected. onCreateView binds the views and tab clicks.
 * onViewCreated then attaches the pager adapter and page callback, and pushes the pager below the
 * header once layout is done.
 */
package com.dalvolin.views.islamicboyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/** Islamic Boyan: the home patches, the categories and the scholars under tabs. */
@AndroidEntryPoint
class IslamicBoyanHomeFragment : Hilt_IslamicBoyanHomeFragment() {

    private lateinit var viewPager: ViewPager2
    /**
     * Index in this list is the page position: 0 home, 1 category, 2 scholars, matching titles.
     */
    private lateinit var tabs: List<TextView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        tabs = listOf(mainView.findViewById(R.id.llRow1), mainView.findViewById(R.id.llRow2), mainView.findViewById(R.id.llRow3))
        val titles = intArrayOf(R.string.home, R.string.category, R.string.religious_scholarship)
        tabs.forEachIndexed { index, tab ->
            tab.text = localContext.getString(titles[index])
            // false jumps straight to the page without a scroll animation.
            tab.setOnClickListener { viewPager.setCurrentItem(index, false) }
        }
        setupToolbar(title = localContext.getString(R.string.islamic_boyan), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) hosts the pages as child fragments of this fragment. Three
        // items match the three tabs, and any position other than 0 or 1 gets the scholars page.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> BoyanHomeFragment()
                1 -> BoyanCategoryFragment()
                else -> BoyanScholarsFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: position 2 selects tabs[2] and deselects tabs[0] and tabs[1].
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // Posted so it runs after layout; before that the header's bottom reads 0. The cast throws
        // ClassCastException if the pager's params are not MarginLayoutParams.
        view.post {
            (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                view.findViewById<View>(R.id.header).bottom
            viewPager.requestLayout()
        }
    }
}
