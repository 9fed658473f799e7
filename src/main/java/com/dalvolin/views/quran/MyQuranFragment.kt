/*
 * Shows a list through MyQuranAdapter, acting as the adapter's selection callback and as a Quran
 * player callback. onCreateView inflates the layout, keeps the RecyclerView and clears the adapter
 * flag; onResume then sets the title in the home fragment's header and attaches the adapter once
 * per view. Making the menu visible registers the fragment with CallBackProvider.
 */
package com.dalvolin.views.quran

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.callback.quran.QuranPlayerCallback
import com.dalvolin.service.network.response.quran.qurangm.paralist.Data as ParaListData
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data as SurahListData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.quran.MyQuranAdapter
import com.dalvolin.views.adapters.quran.MyQuranCallback
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.home.HomeFragment

class MyQuranFragment: BaseRegularFragment(), MyQuranCallback, QuranPlayerCallback {

    lateinit var surahListView: RecyclerView
    /**
     * Holds NO_VALUE (0) while the current view has no adapter and 1 once onResume has attached
     * one.
     */
    private var adapterInitialized = NO_VALUE
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val layout = localInflater.inflate(R.layout.my_quran_layout,container,false)

        surahListView = layout.findViewById(R.id.surahListRC)
        // A new view (e.g. after going back to this page) gets its adapter again in onResume.
        adapterInitialized = NO_VALUE

        val mainContainer = layout.findViewById<ConstraintLayout>(R.id.mainContainer)

        setupCommonLayout(layout)

        return layout
    }


    fun setupHeader(){
        // With no HomeFragment instance or header the toolbar step is skipped, but the padding
        // runnable below is still posted.
        HomeFragment.instance?.getHeaderLayout()?.let {
            val title = localContext.resources.getString(R.string.my_quran)
            setupToolbar(0, 0, null, title, false, it)
        }
        // Posting defers the runnable until after the list's pending layout; this one gets
        // NO_VALUE, while the first adapter attach posts one with 1.
        surahListView.post(MyQuranPaddingRunnable(this,NO_VALUE))
    }

    override fun onResume() {
        super.onResume()


        setupHeader()
        // Keeps a resume of the same view from swapping in a new adapter, which would drop the
        // list's scroll position.
        if (adapterInitialized == NO_VALUE) {
            adapterInitialized = 1
            surahListView.adapter = MyQuranAdapter(this)
            surahListView.overScrollMode = View.OVER_SCROLL_NEVER
            surahListView.post(MyQuranPaddingRunnable(this,1))
        }
    }



    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            // Runs on every call with true, so the fragment is registered again each time its page
            // becomes visible.
            CallBackProvider.register(this)
        }
    }

    override fun onSurahPlayRequested(data: SurahListData) {

    }

    companion object{
        private const val NO_VALUE = 0
    }

    override fun onParaPlayRequested(data: ParaListData) {

    }

    override fun onSurahSelected(item: Int) {
        // Item 0 opens Quranic Dua, 1 opens Daily Verse and 4 opens Tarawih; any other value does
        // nothing.
        when (item) {
            NO_VALUE -> {
                navigateTo(R.id.action_myQuranFragment_to_quranicDuaFragment)
            }
            1 -> {
                navigateTo(R.id.action_myQuranFragment_to_dailyVerseFragment)
            }
            4 ->{
                navigateTo(R.id.action_myQuranFragment_to_tarawihFragment)
            }
        }

    }

    override fun onQuranPlayerClosed() {
        // Keeps the start, top and end padding and sets only the bottom padding to 0.
        surahListView.apply {
            val start = paddingStart
            val top = paddingTop
            setPadding(start,top,paddingEnd,0)
        }
    }

    override fun onQuranPlayerPaused() {

    }

    override fun onQuranPlayerCompleted() {

    }

    override fun onQuranPositionChanged(surahId: Int, position: Long?, duration: Int) {

    }


}
