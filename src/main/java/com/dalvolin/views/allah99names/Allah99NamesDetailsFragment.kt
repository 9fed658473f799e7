package com.dalvolin.views.allah99names

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.Allah99NameCallback
import com.dalvolin.service.models.Allah99NameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.Allah99NamesViewModel
import com.dalvolin.views.adapters.allah99names.Allah99NamesHomeAdapter
import com.dalvolin.views.base.BaseRegularFragment

/**
 * All 99 names one under the other, starting at the name chosen (argument "position"); the list
 * then moves on by itself, one name every [STEP_DELAY] ms, with the shown name highlighted.
 */
class Allah99NamesDetailsFragment : BaseRegularFragment(), Allah99NameCallback {

    private val viewModel: Allah99NamesViewModel by activityViewModels()
    lateinit var listView: RecyclerView
    var namesAdapter: Allah99NamesHomeAdapter? = null
    /** A scroll is on its way; the auto-scroll waits for it. */
    var isPending = false
    /** The list is filled and may auto-scroll. */
    var isReady = false

    private var current = 0
    private val handler = Handler(Looper.getMainLooper())
    private val step = Allah99NamesDetailsTask(this, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        CallBackProvider.setFragment(this)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        namesAdapter = Allah99NamesHomeAdapter()
        listView.adapter = namesAdapter
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.allah_99_name), isTextVisible = true, thisView = mainView)
        current = arguments?.getInt("position") ?: 0
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.namesLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Allah99NameResource.getAllah99Name -> {
                    namesAdapter?.items?.clear()
                    namesAdapter?.items?.addAll(result.data.filterNotNull())
                    baseViewState()
                    listView.scrollToPosition(current)
                    listView.post(Allah99NamesDetailsTask(this, 2))
                    // The shared names may come twice (a page the list held, then all 99): one step chain.
                    handler.removeCallbacks(step)
                    handler.postDelayed(step, STEP_DELAY)
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getAllah99Names(language, 1, 99)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(step)
        super.onDestroyView()
    }

    /** Moves on to the next name, and wraps to the first after the last. */
    fun autoScroll() {
        val count = namesAdapter?.itemCount ?: 0
        if (!isReady || count == 0) return
        if (!isPending) {
            current = (current + 1) % count
            isPending = true
            // The row shown so far loses its highlight; the next one gets it when scrolled to or attached.
            for (i in 0 until listView.childCount) listView.getChildAt(i).isSelected = false
            if (current == 0) listView.post(Allah99NamesDetailsTask(this, 1))
            else listView.findViewHolderForAdapterPosition(current)?.let { scrollToHolder(it) }
                ?: listView.smoothScrollToPosition(current).also { isPending = false }
        }
        handler.postDelayed(step, STEP_DELAY)
    }

    /** Scrolls the holder's row to the top and highlights it. */
    fun scrollToHolder(holder: RecyclerView.ViewHolder) {
        listView.smoothScrollBy(0, holder.itemView.top)
        for (i in 0 until listView.childCount) listView.getChildAt(i).isSelected = false
        holder.itemView.isSelected = true
        isPending = false
    }

    override fun onViewHolderAttached(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.isSelected = viewHolder.bindingAdapterPosition == current
    }

    companion object {
        const val STEP_DELAY = 3000L
    }
}
