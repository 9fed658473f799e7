/*
 * Lists the answer options of a quiz question, with changes to the list diffed through
 * ListAdapter. Each row shows the option's description. A tap passes that option to the
 * QuizOptionClickControl supplied by the caller. The diff callback matches options by optionId and
 * redraws a row only when the option is no longer equal to the old one.
 */
package com.dalvolin.views.adapters.islamicquiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalvolin.R
import com.dalvolin.service.callback.QuizOptionClickControl
import com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse
import com.dalvolin.views.base.BaseViewHolder

class QuizOptionAdapter(val quizOptionClickControl: QuizOptionClickControl) :
    ListAdapter<QuizQuestionListResponse.Data.Option, QuizOptionAdapter.ViewHolder>(
        QuizOptionDiffCallBack()
    ) {

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
       val option = getItem(position)

        holder.optionTextView.text = option.description

        // The listener is set again on every bind, so a recycled row always reports the option it
        // currently shows, not the one it first held.
        holder.itemView.setOnClickListener {
            quizOptionClickControl.onClick(option)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.lyt_islamicquiz_option,
            parent,
            false
        )
    )

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val optionTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvOption)

    }


    /**
     * areItemsTheSame decides row identity by optionId, and areContentsTheSame uses equals to
     * decide whether that row must be rebound.
     */
    class QuizOptionDiffCallBack : DiffUtil.ItemCallback<QuizQuestionListResponse.Data.Option>() {
        override fun areItemsTheSame(
            oldItem: QuizQuestionListResponse.Data.Option, newItem: QuizQuestionListResponse.Data.Option
        ): Boolean =
            oldItem.optionId == newItem.optionId

        override fun areContentsTheSame(
            oldItem: QuizQuestionListResponse.Data.Option, newItem: QuizQuestionListResponse.Data.Option
        ): Boolean =
            oldItem == newItem
    }

}
