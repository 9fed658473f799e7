/*
 * Fills a titled list section with question cards built from dashboard items. The constructor
 * finds the list and title views and creates one adapter. populateList then sets the title, lays
 * the list out in the chosen direction, attaches the adapter and scroll handling, and passes the
 * converted items to the adapter.
 */
package com.dalvolin.views.islamimasaIl.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.views.adapters.islamimasail.MasailQuestionListAdapter

class LastQuesntions(view: View, private val title:String, private val items:List<Item>, private val orientation:Int = 0) {
    private val mContainer: RecyclerView = view.findViewById(R.id.listview)
    private val tvTitle: AppCompatTextView = view.findViewById(R.id.itemTitle)
    private val adapter = MasailQuestionListAdapter(orientation)


    fun populateList(){
        tvTitle.text = title

        // An orientation above 0 gives a horizontal list, while 0 (the default) or a negative
        // value gives a vertical one.
        val mLayManager = LinearLayoutManager(
            tvTitle.context,
            if (orientation > 0) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            false
        )
        with(mContainer){
            layoutManager = mLayManager
            // All padding is reset to zero, replacing any padding set in the layout.
            setPadding(
                0,
                0,
                0,
                0
            )
            this.adapter = this@LastQuesntions.adapter
            ViewPagerHorizontalRecyler().getInstance().attachHorizontalScrollHandling(this)
        }

        // Dashboard items are converted to question entries for the adapter
        val questionsList = items.map {
            // Fields that Item lacks are filled with false, empty strings or 0, and language is
            // converted with toString.
            Data(
                it.id,
                false,
                "",
                it.arabicText,
                it.categoryId,
                it.reference,
                it.contentBaseUrl,
                0,
                it.imageurl1,
                false,
                false,
                it.language.toString(),
                "",
                it.text,
                0
            )
        }
        adapter.addQuestions(questionsList)
    }
}
