/*
 * Displays a list of question rows with an optional footer row after the last question, and
 * forwards row taps to an IslamiMasailCallback. Each position is compared with questions.size to
 * pick its view type, so the footer always sits at index questions.size. addQuestions and
 * updateQuestion build the new list, diff it against the old one with DataDiffCallback, and
 * dispatch only the changed positions. The inner ViewHolder reads from the adapter's questions by
 * position and looks up the callback from CallBackProvider again on every click.
 */
package com.dalvolin.views.adapters.islamimasail

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.utils.localize
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * Question rows take itemType, so onCreateViewHolder only accepts DEFAULT_ACTION, footerType or
 * titleType; for example, itemType 2 renders every question with the title layout.
 */
class MasailQuestionListAdapter(private val itemType: Int = DEFAULT_ACTION) : RecyclerView.Adapter<BaseViewHolder>() {

    val footerType = 1
    val titleType = 2
    /**
     * When true, getItemCount reports one extra item, the footer at index questions.size.
     */
    private var footerVisible = false
    var questions = arrayListOf<Data>()
    var callback = CallBackProvider.callback as? IslamiMasailCallback

    fun setFooterVisible(visible: Boolean) {
        // Returning early stops a second insert or remove notification that would no longer match
        // getItemCount.
        if (footerVisible == visible) return
        footerVisible = visible
        if (visible) {
            notifyItemInserted(questions.size)
        } else {
            notifyItemRemoved(questions.size)
        }
    }

    fun addQuestions(responses:List<Data>) {
        var newQuesList = arrayListOf<Data>()
        // The existing questions come first, so distinctBy keeps the old entry when responses
        // repeats an id. For example, ids [1,2] plus [2,3] give [1,2,3], and the old item 2 is
        // kept.
        newQuesList.addAll(ArrayList(questions))
        newQuesList.addAll(responses)

// Remove duplicates by id while preserving order
        newQuesList = newQuesList.distinctBy { it.id }.toCollection(ArrayList())

        // The diff runs before questions is reassigned, so DataDiffCallback compares the list the
        // RecyclerView is still showing.
        val diffResult = DiffUtil.calculateDiff(
            DataDiffCallback(questions, newQuesList)
        )
        questions = ArrayList(newQuesList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateQuestion(newdata: Data) {
        // Takes a snapshot because questions is changed in place below; diffing the list against
        // itself would find no change.
        val oldList = questions.toList()
        val index = questions.indexOfFirst {
            it.id == newdata.id
        }
        // If no question has this id, both lists are equal and the dispatch changes nothing.
        if(index != -1){
            questions[index] = newdata
        }
        val diffResult = DiffUtil.calculateDiff(
            DataDiffCallback(oldList, questions)
        )
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = questions.size + if (footerVisible) 1 else 0

    /**
     * Any position at or past questions.size can only be the footer, because the footer is the
     * sole extra item.
     */
    override fun getItemViewType(position: Int): Int = if (position < questions.size) {
        if(itemType == DEFAULT_ACTION) DEFAULT_ACTION else itemType
    } else {
        footerType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The view type is worked out again from the position rather than stored on the holder.
        holder.bind(position,getItemViewType(position))
    }

    /**
     * Any view type other than the three handled here throws, including an unexpected itemType
     * passed to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutResId = when (viewType) {
            DEFAULT_ACTION -> R.layout.item_islamicmasail
            footerType -> R.layout.item_footer
            titleType -> R.layout.item_islamicmasail_title
            else -> throw IllegalArgumentException("Invalid type")
        }

        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    /**
     * Views are looked up lazily, so a holder only searches for the ids its bound type actually
     * uses; the footer layout never triggers a lookup.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val usernameView by lazy { itemView.findViewById<AppCompatTextView>(R.id.usernameTxtView) }
        private val quesNoView by lazy { itemView.findViewById<AppCompatTextView>(R.id.quesnoTxtView) }
        private val readCountView by lazy { itemView.findViewById<AppCompatTextView>(R.id.readCountTxtView) }
        private val questionView by lazy { itemView.findViewById<AppCompatTextView>(R.id.questionTxtView) }
        private val bookmarkTxtView by lazy { itemView.findViewById<AppCompatTextView>(R.id.bookmarkTxtView) }
        private val bookmarkLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.bookmarkLayout) }
        private val shareTxtView by lazy { itemView.findViewById<AppCompatTextView>(R.id.shareTxtView) }
        private val shareLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.shareLayout) }
        private val bookmarkIcon by lazy { itemView.findViewById<AppCompatImageView>(R.id.bookmarkIcon) }
        private val titleView by lazy { itemView.findViewById<AppCompatTextView>(R.id.title) }

        /**
         * Footer holders match neither branch, so binding them does nothing.
         */
        override fun bind(position: Int, vType: Int) {
            if(vType == DEFAULT_ACTION){
                val data = questions[position]
                quesNoView.text = data.id.toString().localize()
                usernameView.text = data.qRaiserName
                readCountView.text = itemView.context.getString(R.string.mareadcount, data.viewCount.toString().localize())
                questionView.text = data.title

                bookmarkTxtView.text = itemView.context.getString(R.string.mabookmarkcount, data.favCount.toString().localize())
                // Listeners are set again on every bind, so a recycled holder captures its current
                // data and not a stale row's.
                bookmarkLayout.setOnClickListener {
                    // The callback is looked up again on each click
                    callback = CallBackProvider.callback as? IslamiMasailCallback
                    callback?.onQuestionSubmitted(data)
                }
                shareTxtView.text = itemView.context.getString(R.string.share, data.favCount.toString().localize())

                shareLayout.setOnClickListener {
                    callback = CallBackProvider.callback as? IslamiMasailCallback
                    callback?.onAnswerLoaded(data)
                }

                if (data.isFavorite){
                    bookmarkIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_masailbookmarklogo_on))
                }else{
                    bookmarkIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_masailbookmarklogo))
                }

                itemView.setOnClickListener {
                    callback = CallBackProvider.callback as? IslamiMasailCallback
                    Log.e("qcallback",callback.toString())
                    callback?.onQuestionClick(data)

                }

            } else if (vType == titleType){
                val data = questions[position]
                titleView.text = data.title
                itemView.setOnClickListener {
                    callback = CallBackProvider.callback as? IslamiMasailCallback
                    callback?.onQuestionClick(data)
                }
            }
        }


    }

    companion object{
        const val DEFAULT_ACTION = 0
    }

    /**
     * Compares two snapshots of questions so that DiffUtil can compute minimal insert, remove and
     * change events.
     */
    class DataDiffCallback(
        private val oldList: List<Data>,
        private val newList: List<Data>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items are identified by their id
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // A row keeps its identity while its id is unchanged, so an updated question is
            // reported as a change and not as a remove followed by an insert.
            return old.id == new.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses Data's equals; when it returns false, the row at that position is bound again
            // with the new data.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
