package com.dalvolin.views.tasbeeh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.DispatchRunnable
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.models.TasbeehResource
import com.dalvolin.viewmodels.TasbeehViewModel
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehDuaAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehDuaCallback
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Digital tasbeeh: the selected dua with its count for today, a tap counter and reset, the recent
 * duas to switch between, and the today / weekly / monthly counts below.
 */
@AndroidEntryPoint
class TasbeehFragment : Hilt_TasbeehFragment(), TasbeehDuaCallback {

    private val viewModel: TasbeehViewModel by viewModels()

    private lateinit var mainView: View
    private lateinit var duaArabic: TextView
    private lateinit var duaText: TextView
    private lateinit var countText: TextView
    private lateinit var duaList: RecyclerView
    private lateinit var viewPager: ViewPager2

    private var duaId: Int = 0
    private var current: Tasbeeh? = null
    private var recent: List<Tasbeeh> = emptyList()

    private val today: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = localInflater.inflate(R.layout.fragment_tasbeeh, container, false)
        duaArabic = mainView.findViewById(R.id.duaArabic)
        duaText = mainView.findViewById(R.id.duaTxt)
        countText = mainView.findViewById(R.id.countTxt)
        duaList = mainView.findViewById(R.id.duaList)
        viewPager = mainView.findViewById(R.id.viewPager)
        duaList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        duaId = arguments?.getInt("duaId") ?: 0
        setupToolbar(0, 0, null, localContext.getString(R.string.digital_tasbeeh), true, mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(DispatchRunnable(this, 15))
    }

    fun loadPage() {
        val pages = arrayListOf<Fragment>(TasbeehTodayCountFragment(), TasbeehWeeklyCountFragment(), TasbeehMonthlyCountFragment())
        viewPager.adapter = MainViewPagerAdapter(childFragmentManager, lifecycle, pages)
        viewPager.offscreenPageLimit = pages.size

        mainView.findViewById<View>(R.id.countBtn).setOnClickListener { count() }
        mainView.findViewById<View>(R.id.resetBtn).setOnClickListener { viewModel.resetTasbeeh(duaId, today) }

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is TasbeehResource.DuaData -> show(it.data)
                is TasbeehResource.resetDuaData -> show(it.data)
                is TasbeehResource.RecentCount -> {
                    recent = it.list
                    val selected = recent.indexOfFirst { t -> t.duaid == duaId }.coerceAtLeast(0)
                    duaList.adapter = TasbeehDuaAdapter(recent, this, selected)
                }
                else -> {}
            }
        }
        viewModel.fetchRecentCount()
        viewModel.fetchDuaData(duaId, today)
    }

    private fun show(tasbeeh: Tasbeeh?) {
        current = tasbeeh
        duaArabic.text = tasbeeh?.dua_arb
        duaText.text = if (BaseApplication.language == "en") tasbeeh?.dua else tasbeeh?.dua_bn
        countText.text = (tasbeeh?.daily_count ?: 0).toString()
    }

    /**
     * One tap: today's count and the running count of the dua go up by one.
     */
    private fun count() {
        val row = current ?: Tasbeeh(duaid = duaId, date = today)
        viewModel.setTasbeehCount(
            duaId,
            row.copy(dua_count = row.dua_count + 1, daily_count = row.daily_count + 1, date = today, timestamp = System.currentTimeMillis()),
            today
        )
    }

    override fun onDuaSelected(position: Int) {
        val tasbeeh = recent.getOrNull(position) ?: return
        duaId = tasbeeh.duaid
        viewModel.fetchDuaData(duaId, today)
    }

    companion object {
        fun onDuaItemClick(fragment: TasbeehFragment, position: Int) {
            fragment.onDuaSelected(position)
        }
    }
}
