/*
 * Hosts a two-page ViewPager2 driven by buttons: page 0 is the nearest-mosque list, built from the
 * navigation argument location, and page 1 is the favourites page. onCreateView inflates the
 * layout, fills the lateinit view fields and attaches a MosqueButtonClickListener to each button.
 * onViewCreated then runs loadPage, usually after a 300 ms delay. loadPage must run after
 * onCreateView because it reads viewPager, mosqueListBtn and favBtn. A page-change callback in
 * loadPage keeps the two buttons' styles matched to the page on screen.
 */
package com.dalvolin.views.nearestmosque

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.utils.setButtonActive
import com.dalvolin.utils.setButtonInactive
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton

class NearestMosqueFragment: BaseRegularFragment() {
    private val navArgs: NearestMosqueFragmentArgs by navArgs()
    lateinit var mPageDestination : ArrayList<Fragment>
    lateinit var viewPager: ViewPager2
    lateinit var mosqueListBtn : MaterialButton
    lateinit var favBtn : MaterialButton

    fun loadPage(){

        mPageDestination = arrayListOf(
            NearestMosqueListFragment(navArgs.location),
            FavNearestMosqueFragment()
        )

        val mainViewPagerAdapter = MainViewPagerAdapter(childFragmentManager, lifecycle, mPageDestination)

        viewPager.apply {
            adapter = mainViewPagerAdapter
            isNestedScrollingEnabled = false
            // Swiping is off, so pages change only through the button listeners or through code.
            isUserInputEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // This equals the page count of 2, so neither page is dropped while the other is
            // shown.
            offscreenPageLimit = mPageDestination.size
        }

        // ViewPager2 draws its pages in an inner child at index 0. Overscroll set on the pager
        // itself does not reach that child, so it is set here as well.
        if (viewPager.getChildAt(0) is RecyclerView) {
            viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // Page 0 gives mosqueListBtn the inactive style and favBtn the active one;
                        // page 1 swaps them.
                        mosqueListBtn.setButtonInactive()
                        favBtn.setButtonActive(R.color.white)
                    }
                    1 -> {
                        mosqueListBtn.setButtonActive(R.color.white)
                        favBtn.setButtonInactive()
                    }
                }
            }
        })
        // Each tab page shows its own loading, empty and no-internet states.
        baseViewState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val mainview = localInflater.inflate(R.layout.fragment_main_view_pager_with_multi_tab_btn, container, false)

        viewPager = mainview.findViewById(R.id.viewPager)
        mosqueListBtn = mainview.findViewById(R.id.mosqueListBtn)
        favBtn = mainview.findViewById(R.id.favBtn)

        mosqueListBtn.setOnClickListener(MosqueButtonClickListener(this,0))
        favBtn.setOnClickListener(MosqueButtonClickListener(this,1))

        setupToolbar(
            0,
            0,
            null,
            localContext.getString(R.string.nearest_mosque),
            true,
            mainview
        )

        setupCommonLayout(mainview)

        return mainview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While attached, the pages are built by a runnable posted on the view 300 ms later
        // instead of right away.
        if(!isDetached){
            view.postDelayed({ loadPage() },300)
        }else {
            loadPage()
        }
    }




}
