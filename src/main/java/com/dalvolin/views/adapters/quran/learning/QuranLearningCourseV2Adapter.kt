/*
 * Shows the lessons of a course from a Data response in a RecyclerView, drawing each row's number,
 * title, duration, optional quiz block and a play, pause or lock icon. updateContent replaces the
 * lesson whose contentId matches and inverts isPlaying on the row written by the previous update.
 * It then diffs a snapshot taken before these edits against the edited list, so only rows whose
 * values changed are rebound. bind reads the shared courseData by position, so rows always show
 * what updateContent last wrote.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.CourseConten
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.Data
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.hide
import com.dalvolin.utils.localizedContext
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class QuranLearningCourseV2Adapter(data: Data):RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the fragment held by CallBackProvider does not implement QuranLearningCallback.
     */
    val callback = CallBackProvider.fragment as? QuranLearningCallback
    /**
     * A separate list built from data.courseContens, so updateContent can replace entries in it
     * without editing the response's own list.
     */
    private val courseData: ArrayList<CourseConten> = ArrayList(data.courseContens)
    /**
     * Position, not contentId, of the row replaced by the last updateContent call that found a
     * match; -1 until the first match.
     */
    var lastUpdatedItemId = -1


    fun updateContent(newdata: CourseConten){
        // The pre-edit copy DiffUtil compares against; without it there would be no old state to
        // diff.
        val oldData = courseData.toList()

        val index = oldData.indexOfFirst { it.contentId == newdata.contentId }

        // Flip the playing state of the previously updated item
        if(lastUpdatedItemId!=-1){
            // Example: an update sets row 2, and a later update targets row 5; row 2's isPlaying
            // is inverted before row 5 is replaced. If both target the same row, the inversion is
            // overwritten by newdata.
            courseData[lastUpdatedItemId] = courseData[lastUpdatedItemId].copy(isPlaying = !courseData[lastUpdatedItemId].isPlaying)
        }

        // With no match, lastUpdatedItemId keeps its old value, so the next call inverts that row
        // again.
        if(index!=-1){
            lastUpdatedItemId = index
            courseData[index] = newdata
        }

        val callback = DataDiffCallback(oldData,courseData)
        // Length and contentIds never change here, so every row counts as the same item and only
        // rows that differ by equality get change notifications.
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return courseData.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context.localizedContext())
            .inflate(R.layout.item_quran_learning_home_course_v2,parent,false)
        return  ViewHolder(view)
    }

    inner class ViewHolder(itemView: View):BaseViewHolder(itemView){

        private val  positionView by lazy { itemView.findViewById<AppCompatTextView>(R.id.positiontxt) }

        private val titleView by lazy {itemView.findViewById<AppCompatTextView>(
            R.id.contentTitle) }

        private val subTitleView by lazy { itemView.findViewById<AppCompatTextView>(R.id.txtSubContent) }

        private val contentTypeIcon by lazy { itemView.findViewById<AppCompatImageView>(
            R.id.contentIcon) }

        private val playIcon by lazy { itemView.findViewById<AppCompatImageView>(R.id.playIcon) }

        private val quizLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.quizConstraintLayout) }

        private val subLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.subConstraintLayout) }

        override fun bind(position: Int) {
            val content = courseData[position]
            // Rows are numbered from 1, so position 0 shows 1 after formatNumber.
            positionView.text = (position+1).toString().formatNumber()
            titleView.text = content.contenTtitle

            // With a quiz, the duration is followed by a bullet separator and the quiz block is
            // shown beside it.
            if(content.showQuiz){
                subTitleView.text = "${content.duration} \u2022 "
                quizLayout.show()
            }else{
                subTitleView.text = content.duration
                quizLayout.hide()
            }

            contentTypeIcon.load(R.drawable.ic_content_type)

            // Unlocked rows show pause while playing and play otherwise; locked rows get the lock
            // icon below.
            if(content.status){
                playIcon.load( if(content.isPlaying)  R.drawable.ic_pause else R.drawable.ic_play)
            }

            if(!content.status){
                playIcon.load(R.drawable.ic_lock)
            }

            // Listeners are rebuilt on each bind so they carry the current content; 0 marks a row
            // click and 1 a quiz click.
            itemView.setOnClickListener(CourseClickListener(this@QuranLearningCourseV2Adapter,content,0))
            quizLayout.setOnClickListener(CourseClickListener(this@QuranLearningCourseV2Adapter,content,1))

        }


    }

    class DataDiffCallback(
        private val oldList: List<CourseConten>,
        private val newList: ArrayList<CourseConten>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows are the same item when their contentId matches, and have the same contents only
         * when the whole objects are equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].contentId == newList[newItemPosition].contentId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

}
