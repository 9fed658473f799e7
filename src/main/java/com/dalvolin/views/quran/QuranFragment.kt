/*
 * Hosts four pages in a ViewPager2: the surah list, juz list, favourites and the Quran home.
 * onCreateView keeps the pager so that setupViews can later give it an adapter built over those
 * page fragments.
 */
package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.adapters.MainViewPagerAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Quran tab: surah, juz and favourite lists and the Quran home as pages.
 */
@AndroidEntryPoint
class QuranFragment : Hilt_QuranFragment() {

    lateinit var viewPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran, container, false)
        viewPager = layout.findViewById(R.id.viewPager)
        return layout
    }

    /**
     * The order of this list sets each page's position: 0 is surahs, 1 is juz, 2 is favourites and
     * 3 is home. The adapter is given the child fragment manager and the view's lifecycle, so the
     * pages live and die with this fragment's view.
     */
    override fun setupViews() {
        val pages = arrayListOf<Fragment>(QuranSurahFragment(), QuranJuzFragment(), QuranFavoriteFragment(), QuranHomeFragment())
        viewPager.adapter = MainViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages)
    }
}
