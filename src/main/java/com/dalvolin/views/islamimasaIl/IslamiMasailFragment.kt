package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.base.OtherFagmentActionCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * Islami masail: categories, all questions, the user's questions and bookmarks in a pager under
 * the tabs; the action-bar icon asks a new question.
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
        val titles = intArrayOf(R.string.category, R.string.all_questions, R.string.my_questions, R.string.bookmark)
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
                0 -> MasailQuestionCatFragment()
                1 -> MasailAllQuestionFragment()
                2 -> MasailMyQuestionFragment()
                else -> MasailBookmarkFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        view.post {
            (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                view.findViewById<View>(R.id.header).bottom
            viewPager.requestLayout()
        }
        if (arguments?.getBoolean("openBookmarks") == true) view.post(MasailFragmentRunnable(this, 0))
    }

    override fun onResume() {
        super.onResume()
        view?.post(MasailFragmentRunnable(this, 1))
    }

    /** Loads the page shown again, e.g. after a question was asked. */
    fun refreshMasailList() {
        (childFragmentManager.findFragmentByTag("f${viewPager.currentItem}") as? com.dalvolin.views.base.BaseRegularFragment)
            ?.loadApi()
    }

    override fun showOptionsDialog() {}

    override fun onSecondaryAction() {
        navigateTo(R.id.createMasailQuestionFragment)
    }
}
