/*
 * Shows a quiz's answer options as numbered cards whose colors follow each option's selected,
 * isCorrect and showCorrect flags. onCreateViewHolder inflates one card layout, and
 * onBindViewHolder passes the position to ViewHolder.bind. bind reads the option from the shared
 * options list and attaches a click listener built from the adapter, the option and the holder.
 * Flags changed on that list show up on the next bind of the row. DataDiffCallback lets DiffUtil
 * compare two option lists.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.utils.dp
import com.dalvolin.utils.numberLocale
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class QuizMultipleChoiceAdapter(val options: ArrayList<Option>): RecyclerView.Adapter<BaseViewHolder>() {
    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_quran_quiz_single_choice, parent, false)
        )
    }

    /**
     * The safe cast yields null whenever CallBackProvider.frag is not a QuranLearningCallback.
     */
    val callback = CallBackProvider.frag as? QuranLearningCallback
    var answered = false

    /**
     * Two options count as the same row when their optionId matches, and as unchanged when
     * Option's equals holds.
     */
    class DataDiffCallback(
        val oldList: List<Option>,
        val newList: ArrayList<Option>

    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].optionId == newList[newItemPosition].optionId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val cardView = itemView.findViewById<MaterialCardView>(R.id.answerCard)
        val countText = itemView.findViewById<AppCompatTextView>(R.id.count)
        val answerText = itemView.findViewById<AppCompatTextView>(R.id.answer)
        /**
         * These colors and width are captured once, when the holder is created, while the card
         * still has its layout look. The fallback branch in bind restores them, so a recycled card
         * does not keep another row's green or red.
         */
        private val defaultBackground = cardView.cardBackgroundColor
        private val defaultStroke = cardView.strokeColorStateList
        private val defaultStrokeWidth = cardView.strokeWidth


        override fun bind(position: Int) {
            val item = options[position]
            // Position 0 becomes "1.", which is then passed through numberLocale.
            countText.text = ((position + 1).toString() + ".").numberLocale()


            answerText.text = item.description

            // The order of the checks sets the precedence. A selected option shows green if it is
            // correct and red if it is not. An unselected option only turns green when showCorrect
            // is set.
            if (item.selected && item.isCorrect) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.bg_light_green)
                )

                cardView.setStrokeColor(ContextCompat.getColor(itemView.context,
                    R.color.bg_dark_green)
                )
                cardView.strokeWidth = 1.dp

            } else if (item.selected && !item.isCorrect) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                    R.color.bg_light_red)
                )

                cardView.setStrokeColor(ContextCompat.getColor(itemView.context,
                    R.color.bg_dark_red)
                )

                cardView.strokeWidth = 1.dp

            } else if (item.showCorrect) {
                // Covers an option that was not picked but is marked showCorrect, such as the
                // right answer shown beside a wrong pick.
                cardView.setCardBackgroundColor(ContextCompat.getColor(
                    itemView.context, R.color.bg_light_green)
                )

                cardView.setStrokeColor(ContextCompat.getColor(
                    itemView.context, R.color.bg_dark_green)
                )

                cardView.strokeWidth = 1.dp

            } else {
                // Any option with all three flags off gets the saved default look back.
                cardView.setCardBackgroundColor(defaultBackground)
                cardView.setStrokeColor(defaultStroke)
                cardView.strokeWidth = defaultStrokeWidth
            }



            // The first tap answers: the choice shows green or red, the right option shows, and
            // the callback is told.
            itemView.setOnClickListener(AdapterClickListener(16, this@QuizMultipleChoiceAdapter, item, this))
        }
    }
}
