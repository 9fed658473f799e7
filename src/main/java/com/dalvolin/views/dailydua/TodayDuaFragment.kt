/*
 * Shows today's dua in a RecyclerView fed by DailyDuaViewModel.todayDuaLiveData. loadApiData
 * switches to the loading state and requests the dua. The observer then refills the adapter, or
 * shows the empty or failed state. As the adapter's callback, the fragment shares a loaded bitmap
 * and passes bookmark toggles to setFavDua with the status inverted. Views are bound in
 * onCreateView before onViewCreated uses them, and the retry button, when the layout has one, gets
 * a DuaLoadClickListener.
 */
package com.dalvolin.views.dailydua

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.DailyDuaResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.shareBitmap
import com.dalvolin.viewmodels.DailyDuaViewModel
import com.dalvolin.views.adapters.dailydua.TodayDuaAdapter
import com.dalvolin.views.adapters.dailydua.TodayDuaCallback
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/** Today's dua: its banner and text, which can be bookmarked and shared as an image. */
@AndroidEntryPoint
class TodayDuaFragment : Hilt_TodayDuaFragment(), TodayDuaCallback {

    /**
     * viewModels() scopes this instance to the fragment, so it is not the one FavoriteDuaFragment
     * uses.
     */
    private val viewModel: DailyDuaViewModel by viewModels()
    /**
     * Built once per fragment instance rather than per view, so its list lasts across view
     * recreation and is cleared before each refill.
     */
    val todayDuaAdapter = TodayDuaAdapter(this)
    lateinit var listView: RecyclerView
    lateinit var progressLayout: View
    lateinit var nodataLayout: View
    lateinit var noInternetLayout: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        listView = mainView.findViewById(R.id.listView)
        progressLayout = mainView.findViewById(R.id.progressLayout)
        nodataLayout = mainView.findViewById(R.id.nodataLayout)
        noInternetLayout = mainView.findViewById(R.id.no_internet_layout)
        setupCommonLayout(mainView)
        // The nullable lookup means a layout without this id is skipped quietly instead of
        // throwing.
        mainView.findViewById<View?>(R.id.no_internet_retry)
            ?.setOnClickListener(DuaLoadClickListener(this, 1))
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both runnables run after the current pass on the list's message queue,
        // DuaAdapterRunnable first.
        listView.post(DuaAdapterRunnable(5, listView, this))
        listView.post(TodayDuaRunnable(this, 1))
        // Tied to viewLifecycleOwner, so a destroyed view's observer is removed and a recreated
        // view does not receive results twice.
        viewModel.todayDuaLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DailyDuaResource.todayDuaList -> {
                    // Clearing before addAll makes each result replace the list rather than add to
                    // it.
                    todayDuaAdapter.todayDuaList.clear()
                    todayDuaAdapter.todayDuaList.addAll(result.data)
                    todayDuaAdapter.notifyDataSetChanged()
                    // Posted after the notify call, so it runs once the refilled adapter has been
                    // handed to the list.
                    listView.post(TodayDuaRunnable(this, 0))
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Runs on every view creation, so returning to this page requests the dua again.
        loadApiData()
    }

    fun loadApiData() {
        loadingState()
        viewModel.getTodayDua(language)
    }

    override fun loadApi() = loadApiData()

    /** Room for the mini player when it shows. */
    fun getListBottomPadding(): Int =
        MainActivity.instance?.miniPlayer?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0

    /** Shares the dua's banner as an image. */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        // requireContext throws IllegalStateException if getContext returns null when the bitmap
        // arrives.
        requireContext().shareBitmap(bitmap, 100, "dua")
    }

    override fun onItemUpdated(duaId: Int, contentId: Int, updatedStatus: Boolean) {
        // The status is inverted before it is sent: an updatedStatus of true reaches setFavDua as
        // false, and false reaches it as true.
        viewModel.setFavDua(duaId, contentId, language, !updatedStatus)
    }
}
