/*
 * Shows the quiz home screen as a list. It fetches a home patch from the view model and observes
 * the result to switch between loading, empty, failed and content states. Tapping an item opens
 * the question screen. The fetch starts in onViewCreated once the observer is attached, and
 * loadApi repeats it. The result is reset to CLEAR after a patch is shown and when the view is
 * destroyed, so an old value is not shown again.
 */
package com.dalvolin.views.islamicquiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.IslamicQuizResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicQuizViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IslamicQuizHomeFragment : Hilt_IslamicQuizHomeFragment(), MenuCallback {

    private val viewModel :IslamicQuizViewModel by viewModels()
    private lateinit var listView : RecyclerView
    /**
     * Logged-out users are sent to login instead; the category and subcategory ids travel under
     * the keys "catid" and "subcatid", which the destination must read back.
     */
    override fun onItemClicked(item: Item, value: String) {
        if(BaseApplication.loggedIn){
            val bundle = Bundle()
            bundle.putInt("catid",item.categoryId)
            bundle.putInt("subcatid",item.subCategoryId)
            navigateToFragment(R.id.quizQuestionFragment, bundle)
        }else{
            MainActivity.instance?.openLogin()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val mainView: View = localInflater.inflate(R.layout.common_rv_layout, container, false)
        setupToolbar(0, 0, null, localContext.getString(R.string.islamic_quiz), true, mainView, false, R.color.deen_background, 0)
        listView = mainView.findViewById(R.id.listview)
        setupCommonLayout(mainView)

        CallBackProvider.setFragment(this)
        return mainView
    }

    /**
     * Runs the same fetch as onViewCreated, showing the loading state first.
     */
    override fun loadApi() {
        loadingState()

        lifecycleScope.launch {
            viewModel.getHomePatch(language)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view, so without this reset LiveData would replay the last
        // result to the next view's observer.
        lifecycleScope.launch {
            viewModel.resultLiveData.value = CommonResource.CLEAR
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner so it stops with the view; CLEAR and any
        // other unmatched value fall through the when and are ignored.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is CommonResource.EMPTY -> {
                    emptyState()
                }

                is CommonResource.API_CALL_FAILED -> {
                    apiFailedState()
                }

                is IslamicQuizResource.HomePatch -> {
                    // Reset the result so the patch is not delivered again
                    lifecycleScope.launch {
                        viewModel.resultLiveData.value = CommonResource.CLEAR
                    }
                    listView.adapter = IslamicQuizAdapter(
                        it.data
                    )
                    // Posting defers the content state until the list has handled the new adapter.
                    listView.post { baseViewState() }
                }
            }

        }

        loadingState()

        lifecycleScope.launch {
            viewModel.getHomePatch(language)
        }

    }


}
