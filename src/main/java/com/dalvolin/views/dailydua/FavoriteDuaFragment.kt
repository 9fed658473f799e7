/*
 * Shows the user's favourite duas in a RecyclerView fed by DailyDuaViewModel.favDuaLiveData.
 * refreshFavorites switches to the loading state and asks for the list. The observer then refills
 * the adapter, or switches to the empty or failed state. The fragment is also the adapter's
 * callback: sharing joins a dua's fields into one text, and un-favouriting tells the view model
 * and drops the row locally. Views are bound in onCreateView, and onViewCreated attaches the
 * observer before the first load.
 */
package com.dalvolin.views.dailydua

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.DailyDuaResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dailydua.favdua.Data
import com.dalvolin.utils.shareText
import com.dalvolin.viewmodels.DailyDuaViewModel
import com.dalvolin.views.adapters.dailydua.FavDuaAdapterCallback
import com.dalvolin.views.adapters.dailydua.FavoriteDuaAdapter
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/** The user's favourite duas, with an empty state when there are none. */
@AndroidEntryPoint
class FavoriteDuaFragment : Hilt_FavoriteDuaFragment(), FavDuaAdapterCallback {

    /**
     * viewModels() scopes this instance to the fragment, so it is not the one TodayDuaFragment
     * uses.
     */
    private val viewModel: DailyDuaViewModel by viewModels()
    /**
     * Built once per fragment instance rather than per view, so its favList lasts across view
     * recreation and is cleared before each refill.
     */
    val favoriteDuaAdapter = FavoriteDuaAdapter(this)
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
        // Shared with the other list screens through the base class, which works with the
        // progress, no-data and no-internet layouts bound above.
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both runnables go onto the list's message queue and run after the current pass, in the
        // order posted.
        listView.post(DuaAdapterRunnable(4, listView, this))
        listView.post(FavoriteDuaRunnable(this, 2))
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // recreated view does not get a second one.
        viewModel.favDuaLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DailyDuaResource.favDuaList -> {
                    // Clearing before addAll replaces the list rather than appending to it: 3 old
                    // rows and 2 new ones leave 2 rows.
                    favoriteDuaAdapter.favList.clear()
                    favoriteDuaAdapter.favList.addAll(result.data)
                    favoriteDuaAdapter.notifyDataSetChanged()
                    // These two posts run after the adapter has been notified, code 3 first and
                    // then code 0.
                    listView.post(FavoriteDuaRunnable(this, 3))
                    listView.post(FavoriteDuaRunnable(this, 0))
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Runs on each view creation, so coming back to this page loads the list again.
        refreshFavorites()
    }

    /** Loads the favourites again. */
    fun refreshFavorites() {
        loadingState()
        viewModel.getFavDua(language)
    }

    override fun loadApi() = refreshFavorites()

    /** Room for the mini player when it shows. */
    fun getListBottomPadding(): Int =
        MainActivity.instance?.miniPlayer?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0

    override fun onDotMenuClicked(data: Data) {
        // The four fields go in one per line in a fixed order: title, Arabic text,
        // transliteration, text.
        requireContext().shareText(listOf(data.title, data.textInArabic, data.transliteration, data.text).joinToString("\n"))
    }

    /** Un-favouriting removes the row; the list is loaded again once the server has it. */
    override fun onFavoriteRemoved(index: Int, id: Int) {
        // The request goes out first, whether or not the index below is still in range.
        viewModel.setFavDua(id, index, language, true)
        // An out-of-range index, such as one left stale by an earlier removal, skips the local
        // removal, but the runnable is still posted.
        if (index in favoriteDuaAdapter.favList.indices) {
            favoriteDuaAdapter.favList.removeAt(index)
            // Later rows move up by one; removing index 1 from 4 rows puts the old row 2 at index
            // 1.
            favoriteDuaAdapter.notifyItemRemoved(index)
        }
        listView.post(FavoriteDuaRunnable(this, 0))
    }

    override fun onItemExpanded(i: Int, expanded: Boolean) {
        // Rebinds only row i, not the whole list.
        favoriteDuaAdapter.notifyItemChanged(i)
    }
}
