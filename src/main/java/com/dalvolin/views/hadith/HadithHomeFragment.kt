/*
 * Loads and lists the hadith collections. loadApi shows the loading state and calls the view model
 * with 100 and the current language. The observer replaces the adapter's list with the non-null
 * entries and then posts SharedRunnable kind 10 to the view; an EMPTY or API_CALL_FAILED result
 * switches to the matching state view. Picking a collection opens the hadithChapterFragment
 * destination.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import com.dalvolin.service.models.HadithResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.HadithViewModel
import com.dalvolin.views.adapters.hadith.HadithCollectionAdapter
import com.dalvolin.views.adapters.hadith.HadithCollectionCallback
import dagger.hilt.android.AndroidEntryPoint

/** The hadith collections; a collection opens its chapters. */
@AndroidEntryPoint
class HadithHomeFragment : Hilt_HadithHomeFragment(), HadithCollectionCallback {

    private val viewModel: HadithViewModel by viewModels()
    private val adapter = HadithCollectionAdapter(this)
    lateinit var progressLayout: View
    lateinit var nodataLayout: View
    lateinit var noInternetLayout: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        val listView = mainView.findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = adapter
        progressLayout = mainView.findViewById(R.id.progressLayout)
        nodataLayout = mainView.findViewById(R.id.nodataLayout)
        noInternetLayout = mainView.findViewById(R.id.no_internet_layout)
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.collectionLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HadithResource.hadithCollection -> {
                    // Cleared before adding, so a reload replaces the list instead of growing it.
                    adapter.collections.clear()
                    // filterNotNull drops null entries, so the adapter only ever holds non-null
                    // collections.
                    adapter.collections.addAll(result.data.filterNotNull())
                    adapter.notifyDataSetChanged()
                    view.post(androidx.constraintlayout.helper.widget.SharedRunnable(this, 10))
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Runs on every view creation, so returning to this page after its view was destroyed
        // requests the collections again.
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getHadithCollection(100, language)
    }

    override fun onCollectionSelected(id: Int, arabicName: String, englishName: String) {
        // "bookId" and "title" are the two arguments HadithChapterFragment reads; the title shown
        // there is the English name.
        navigateTo(R.id.hadithChapterFragment, bundleOf("bookId" to id, "title" to englishName))
    }

    fun goBack() {
        findNavController().navigateUp()
    }
}
