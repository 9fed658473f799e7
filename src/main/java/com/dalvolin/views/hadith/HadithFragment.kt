/*
 * Hosts the hadith section as a two-page ViewPager2, with HadithHomeFragment and
 * HadithFavoriteFragment under two text tabs. Swiping is off, so pages change only from code. Each
 * tab click goes to a HadithClickListener carrying the tab's index. The page change callback and
 * updateContent both mark the tab that matches the current page. After the view is created, three
 * HadithPagerRunnable tasks are posted to the header, in the order 1, 0, 2.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Hadith: the collections (free) and the favourites (logged-in subscribers, see
 * [HadithClickListener]) in a two-page pager under the header.
 */
class HadithFragment : BaseRegularFragment() {

    val navArgsLazy by navArgs<HadithFragmentArgs>()
    lateinit var _viewPager: ViewPager2
    lateinit var header: View
    lateinit var actionbar: View
    var pagerInitialized = false
    private lateinit var tabs: List<TextView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        _viewPager = mainView.findViewById(R.id.viewPager)
        header = mainView.findViewById(R.id.header)
        actionbar = mainView.findViewById(R.id.actionbar)
        tabs = listOf(mainView.findViewById(R.id.llRow1), mainView.findViewById(R.id.llRow2))
        // The shared layout has three tab views, and this screen uses only the first two.
        mainView.findViewById<View>(R.id.llRow3).visibility = View.GONE
        tabs[0].text = localContext.getString(R.string.hadith)
        tabs[1].text = localContext.getString(R.string.bookmark)
        // The index given to each listener is the tab's position in tabs, which is also its page
        // number.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener(HadithClickListener(this, index)) }
        setupToolbar(title = localContext.getString(R.string.hadith), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is disabled so the user cannot reach the second page except through the tab
        // click handling.
        _viewPager.isUserInputEnabled = false
        _viewPager.adapter = object : FragmentStateAdapter(this) {
            // Must stay equal to the size of tabs. Position 0 gives the collections, and every
            // other position gives the favourites.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) HadithHomeFragment() else HadithFavoriteFragment()
        }
        _viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // For example, selecting page 1 marks tabs[1] and unmarks tabs[0].
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // These run after the current layout pass, in the order posted: kind 1, then 0, then 2.
        header.post(HadithPagerRunnable(this, 1))
        header.post(HadithPagerRunnable(this, 0))
        header.post(HadithPagerRunnable(this, 2))
    }

    /** Marks the shown tab. */
    fun updateContent() {
        // Reads currentItem directly, so it gives the same marking as the page change callback
        // whenever it is called.
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == _viewPager.currentItem }
    }

    /** Sends the user to [destination], the screen that explains the locked content. */
    fun showNotice(destination: Int) {
        navigateTo(destination)
    }
}
