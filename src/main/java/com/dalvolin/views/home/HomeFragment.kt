package com.dalvolin.views.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.dashboard.DashboardFragment
import com.dalvolin.views.fivepillars.FivePillarsFragment
import com.dalvolin.views.more.MoreFragment
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.dalvolin.views.quran.MyQuranFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home: the main tabs (dashboard first, then Quran, the five pillars, prayer times and more) in a pager driven by
 * the bottom navigation, under a shared action bar that the tabs fill.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    companion object {
        var instance: HomeFragment? = null
            private set

        fun get(): HomeFragment? = instance
    }

    val args: NavArgsLazy<HomeFragmentArgs> = navArgs()
    lateinit var bottom_navigation: BottomNavigationView
    lateinit var _viewPager: ViewPager2
    lateinit var actionbar: View
    var dialog: Dialog? = null
    private val tabs = intArrayOf(R.id.nav_dashboard, R.id.nav_quran, R.id.nav_five_pillars, R.id.nav_prayer_times, R.id.nav_more)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        localInflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        bottom_navigation = view.findViewById(R.id.bottom_navigation)
        _viewPager = view.findViewById(R.id.viewPager)
        actionbar = view.findViewById(R.id.actionbar)
        _viewPager.isUserInputEnabled = false
        _viewPager.offscreenPageLimit = 1
        _viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> DashboardFragment()
                1 -> MyQuranFragment()
                2 -> FivePillarsFragment()
                3 -> PrayerTimesFragment()
                else -> MoreFragment()
            }
        }
        bottom_navigation.setOnItemSelectedListener { item ->
            // Home's own bar ("Deen", no back arrow), whichever tab set the shared bar before; the
            // Quran and five pillars tabs set their own as they are shown.
            setupToolbar(0, 0, null, localContext.getString(R.string.app_name), true, actionbar, false)
            _viewPager.setCurrentItem(tabs.indexOf(item.itemId), false)
            true
        }
        view.post(HomeLayoutRunnable(this, 1))
        view.post(HomeLayoutRunnable(this, 0))
        view.post(HomeLayoutRunnable(this, 2))
    }

    /** Opens the tab at [page] (the index of the bottom navigation item). */
    fun openStartPage(page: Int) {
        if (page in tabs.indices) bottom_navigation.selectedItemId = tabs[page]
    }

    /** The action bar that the current tab sets its title and actions on. */
    fun getActionBarLayout(): View = actionbar

    fun getHeaderLayout(): View = actionbar

    override fun onDestroyView() {
        if (instance === this) instance = null
        super.onDestroyView()
    }
}
