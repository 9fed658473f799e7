/*
 * Lists course contents as numbered rows built from item_quran_learning_home_course_v2, with the
 * subtitle and quiz areas of that layout hidden. Numbers come from the row position, counting from
 * 1, not from the data. Each tap passes the content item itself, with kind 11, to a
 * MultiActionClickListener. The callback is fetched from CallBackProvider when the adapter is
 * created.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The numbered contents of a Quran course. A tap hands the content to the current fragment's
 * [QuranLearningCallback].
 */
class QuranCourseCurriculumAdapter(private val contents: List<ContentListResponse.Data.Result>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null if the fragment registered at construction is not a QuranLearningCallback.
     */
    val callback = CallBackProvider.fragment as? QuranLearningCallback

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_quran_learning_home_course_v2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val positionView: AppCompatTextView = itemView.findViewById(R.id.positiontxt)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.contentTitle)
        private val subTitleView: AppCompatTextView = itemView.findViewById(R.id.txtSubContent)
        private val quizLayout: ConstraintLayout = itemView.findViewById(R.id.quizConstraintLayout)

        override fun bind(position: Int) {
            val content = contents[position]
            // Position 0 shows 1 and position 9 shows 10, after formatNumber. Reordering contents
            // therefore renumbers the rows.
            positionView.text = (position + 1).toString().formatNumber()
            titleView.text = content.title
            // Both areas are hidden on every bind, because this list shows titles only.
            subTitleView.hide()
            quizLayout.hide()
            // The listener holds the content object, not the position, so a tap carries the item
            // that was bound to this row.
            itemView.setOnClickListener(MultiActionClickListener(11, this@QuranCourseCurriculumAdapter, content))
        }
    }
}
