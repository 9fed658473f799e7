/*
 * Runs a tasbeeh tap counter over dhikrs built from three string arrays. onCreateView builds the
 * dhikr pager and the cycle list. loadPage wires the buttons, the stats pager and the view model
 * observer, then fetches today's row for the starting dhikr. duaId is the shared key: the pager,
 * the recent-dua list, count and reset all act on it, and show drops any row with another id, so a
 * late answer for a different dhikr shows 0. Each tap saves an incremented copy of today's row,
 * and the saved row comes back through resultLiveData to redraw the count.
 */
package com.dalvolin.views.tasbeeh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.models.TasbeehResource
import com.dalvolin.service.models.tasbeeh.CountCycle
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.TasbeehViewModel
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.adapters.tasbeeh.SelectDhikirAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehCountCycleAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehDuaAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehDuaCallback
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Digital tasbeeh: the dhikr picked in the pager (the arrows go round the list) with its count for
 * today, a tap counter shown within the picked count cycle (0 = none), reset, the sound switch,
 * the recent duas to switch between, and the today / weekly / monthly counts below.
 */
@AndroidEntryPoint
class TasbeehFragment : Hilt_TasbeehFragment(), TasbeehDuaCallback {

    private val viewModel: TasbeehViewModel by viewModels()

    private lateinit var mainView: View
    private lateinit var dhikrPager: ViewPager2
    private lateinit var countText: TextView
    private lateinit var soundBtn: MaterialButton
    private lateinit var duaList: RecyclerView
    private lateinit var viewPager: ViewPager2
    private lateinit var cycleAdapter: TasbeehCountCycleAdapter

    /**
     * countPos 0 to 4 are the adapter's positions; a countValue of 0 means no cycle, so the raw
     * count is shown.
     */
    private val cycles = arrayListOf(CountCycle(0, 0), CountCycle(1, 33), CountCycle(2, 34), CountCycle(3, 99), CountCycle(4, 100))
    private var dhikrs = ArrayList<Tasbeeh>()
    /**
     * Id of the dhikr on screen; dhikr ids start at 1, so 0 means none was given.
     */
    private var duaId: Int = 0
    /**
     * Today's saved row for duaId, or null while it has none.
     */
    private var current: Tasbeeh? = null
    private var recent: List<Tasbeeh> = emptyList()
    private var soundOn = true

    /**
     * Formatted on each read with the English locale, so the date key keeps Western digits and
     * moves on after midnight.
     */
    private val today: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = localInflater.inflate(R.layout.fragment_tasbeeh, container, false)
        dhikrPager = mainView.findViewById(R.id.dhikrPager)
        countText = mainView.findViewById(R.id.countTxt)
        soundBtn = mainView.findViewById(R.id.soundBtn)
        duaList = mainView.findViewById(R.id.duaList)
        viewPager = mainView.findViewById(R.id.viewPager)
        duaList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // getInt gives 0 when the key is missing; loadPage then falls back to the first dhikr.
        duaId = arguments?.getInt("duaId") ?: 0
        val res = localContext.resources
        val arabic = res.getStringArray(R.array.tasbeeh_dhikr_arabic)
        val bangla = res.getStringArray(R.array.tasbeeh_dhikr_bn)
        val english = res.getStringArray(R.array.tasbeeh_dhikr_en)
        // Ids are index + 1, so the first dhikr is id 1; the Bangla and English arrays need at
        // least as many entries as the Arabic one.
        dhikrs = ArrayList(arabic.indices.map { Tasbeeh(duaid = it + 1, dua_arb = arabic[it], dua_bn = bangla[it], dua = english[it]) })
        dhikrPager.adapter = SelectDhikirAdapter(dhikrs)
        cycleAdapter = TasbeehCountCycleAdapter(cycles, 0)
        mainView.findViewById<RecyclerView>(R.id.cycleList).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = cycleAdapter
        }
        setupToolbar(0, 0, null, localContext.getString(R.string.digital_tasbeeh), true, mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted, so it runs on the UI thread after onViewCreated has returned.
        view.post(DispatchRunnable(this, 15))
    }

    fun loadPage() {
        val pages = arrayListOf<Fragment>(TasbeehTodayCountFragment(), TasbeehWeeklyCountFragment(), TasbeehMonthlyCountFragment())
        viewPager.adapter = MainViewPagerAdapter(childFragmentManager, lifecycle, pages)
        // A limit of 3 keeps all three count pages created beside the visible one.
        viewPager.offscreenPageLimit = pages.size

        mainView.findViewById<View>(R.id.countBtn).setOnClickListener { count(it) }
        // A dhikr not counted today has no row to clear: its row is saved at 0 with the dhikr's names.
        mainView.findViewById<View>(R.id.resetBtn).setOnClickListener {
            val dhikr = dhikrs.firstOrNull { it.duaid == duaId }
            // With no row for today, current is null or belongs to another dhikr, so a zero-count
            // copy dated today is saved instead of resetting.
            if (current?.duaid != duaId && dhikr != null) viewModel.setTasbeehCount(duaId, dhikr.copy(date = today), today)
            else viewModel.resetTasbeeh(duaId, today)
        }
        mainView.findViewById<View>(R.id.leftBtn).setOnClickListener {
            val at = dhikrPager.currentItem
            // Wraps around: from the first item, left goes to the last, so with 5 dhikrs item 0
            // goes to 4.
            dhikrPager.setCurrentItem(if (at == 0) dhikrs.size - 1 else at - 1, false)
        }
        mainView.findViewById<View>(R.id.rightBtn).setOnClickListener {
            val at = dhikrPager.currentItem
            // From the last item, right goes back to 0.
            dhikrPager.setCurrentItem(if (at == dhikrs.size - 1) 0 else at + 1, false)
        }
        soundBtn.setOnClickListener { viewModel.updateTasbeehSound() }
        // A picked cycle redraws its rows; the count is then shown within the new cycle.
        cycleAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Any row change in the cycle list redraws the count with the current row.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = show(current)
        })

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is TasbeehResource.DuaData -> show(it.data)
                is TasbeehResource.resetDuaData -> show(it.data)
                is TasbeehResource.userPref -> {
                    // With no saved preference, the sound counts as on.
                    soundOn = it.data?.tasbeeh_sound ?: true
                    soundBtn.setText(if (soundOn) R.string.tasbeeh_sound_on else R.string.tasbeeh_sound_off)
                }
                is TasbeehResource.RecentCount -> {
                    recent = it.list
                    // indexOfFirst gives -1 for a dhikr that is not in the recent list;
                    // coerceAtLeast turns that into 0, the first item.
                    val selected = recent.indexOfFirst { t -> t.duaid == duaId }.coerceAtLeast(0)
                    duaList.adapter = TasbeehDuaAdapter(recent, this, selected)
                }
                else -> {}
            }
        }
        dhikrPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // duaId changes before the fetch, so show accepts only the new dhikr's row.
                duaId = dhikrs[position].duaid
                viewModel.fetchDuaData(duaId, today)
            }
        })
        viewModel.fetchUserPref()
        viewModel.fetchRecentCount()
        val start = dhikrs.indexOfFirst { it.duaid == duaId }
        // Setting the item already shown selects nothing new, so for index 0, and for an id that
        // is not found (-1), the first dhikr is fetched directly.
        if (start > 0) dhikrPager.setCurrentItem(start, false)
        else {
            duaId = dhikrs[0].duaid
            viewModel.fetchDuaData(duaId, today)
        }
    }

    /** Today's count of the dhikr, shown within the picked cycle: with 33, count 34 shows 1. */
    private fun show(tasbeeh: Tasbeeh?) {
        current = tasbeeh?.takeIf { it.duaid == duaId }
        val count = current?.daily_count ?: 0
        // Maps the picked position back to its cycle length, for example position 3 gives 99.
        val cycle = cycles.first { it.countPos == cycleAdapter.selectedCount }.countValue
        // With a cycle of 33: count 33 shows 33, 34 shows 1 and 66 shows 33. A count of 0, or no
        // cycle, is shown as it is.
        val shown = if (cycle > 0 && count > 0) (count - 1) % cycle + 1 else count
        countText.text = shown.toString().localizeDigits()
    }

    /**
     * One tap: today's count and the running count of the dhikr go up by one and are saved.
     */
    private fun count(button: View) {
        val dhikr = dhikrs.firstOrNull { it.duaid == duaId } ?: return
        // With no row yet, counting starts from a copy of the dhikr dated today.
        val row = current ?: dhikr.copy(date = today)
        if (soundOn) button.playSoundEffect(SoundEffectConstants.CLICK)
        // The names are taken from the current resource arrays; the daily and running counts each
        // go up by one, and the timestamp is renewed.
        viewModel.setTasbeehCount(
            duaId,
            row.copy(dua = dhikr.dua, dua_bn = dhikr.dua_bn, dua_arb = dhikr.dua_arb, dua_count = row.dua_count + 1,
                daily_count = row.daily_count + 1, date = today, timestamp = System.currentTimeMillis()),
            today
        )
    }

    override fun onDuaSelected(position: Int) {
        // A position out of range is ignored, and a dhikr missing from the pager list leaves the
        // pager where it is.
        val tasbeeh = recent.getOrNull(position) ?: return
        val at = dhikrs.indexOfFirst { it.duaid == tasbeeh.duaid }
        if (at >= 0) dhikrPager.setCurrentItem(at, false)
    }

    companion object {
        /**
         * Forwards a click at position to onDuaSelected.
         */
        fun onDuaItemClick(fragment: TasbeehFragment, position: Int) {
            fragment.onDuaSelected(position)
        }
    }
}
