package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.base.OtherFagmentActionCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * Islami masail: the home patches, categories, bookmarks and the user's questions in a pager
 * under the tabs; the action-bar icon asks a new question, and once one is posted the pager moves
 * to the user's questions.
 */
@AndroidEntryPoint
class IslamiMasailFragment : Hilt_IslamiMasailFragment(), OtherFagmentActionCallback {

    lateinit var viewPager: ViewPager2
    private lateinit var tabs: List<TextView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        tabs = listOf(R.id.llRow1, R.id.llRow2, R.id.llRow3, R.id.llRow4).map { mainView.findViewById(it) }
        val titles = intArrayOf(R.string.all_questions, R.string.category, R.string.bookmark, R.string.my_questions)
        tabs.forEachIndexed { index, tab ->
            tab.visibility = View.VISIBLE
            tab.text = localContext.getString(titles[index])
            tab.setOnClickListener { viewPager.setCurrentItem(index, false) }
        }
        setupToolbar(
            actionImgEnd = R.drawable.ic_content_type,
            callback = this,
            title = localContext.getString(R.string.islami_masail),
            isTextVisible = true,
            thisView = mainView
        )
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 4
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> MasailAllQuestionFragment()
                1 -> MasailQuestionCatFragment()
                2 -> MasailBookmarkFragment()
                else -> MasailMyQuestionFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
                // A page shown again loads anew (bookmarks and questions change on other screens).
                view.post(MasailFragmentRunnable(this@IslamiMasailFragment, 1))
            }
        })
        view.post {
            (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                view.findViewById<View>(R.id.header).bottom
            viewPager.requestLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        if (findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(QUESTION_POSTED) == true) {
            view?.post(MasailFragmentRunnable(this, 0))
        }
        view?.post(MasailFragmentRunnable(this, 1))
    }

    /** Loads the page shown again, e.g. after a question was asked. */
    fun refreshMasailList() {
        (childFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? com.dalvolin.views.base.BaseRegularFragment)
            ?.takeIf { it.view != null }?.loadApi()
    }

    override fun showOptionsDialog() {}

    override fun onSecondaryAction() {
        navigateTo(R.id.createMasailQuestionFragment)
    }

    companion object {
        /** Set on this screen's back-stack entry by the ask screen once its question is posted. */
        const val QUESTION_POSTED = "questionPosted"
    }
}
