package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Digital Quran class home: its pages are set up once the view is laid out.
 */
@AndroidEntryPoint
class QuranLearningFragment : Hilt_QuranLearningFragment() {

    lateinit var viewPager: ViewPager2
    /** Set once [setupPager] has run. */
    var isReady = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning, container, false)
        viewPager = layout.findViewById(R.id.viewPager)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        viewPager.post(QuranLearningRunnable(this, 0))
    }

    fun setupPager() {
        viewPager.offscreenPageLimit = 1
        baseViewState()
    }

    override fun loadApi() {
        if (isReady) viewPager.adapter?.notifyDataSetChanged()
    }
}
