/*
 * Binds Data items into grid rows that show the serial out of 99 with localized digits, the arabic
 * text, the name and the meaning. The callback is taken from CallBackProvider.fragment once, when
 * the adapter is built, and stays null if that object is not an Allah99NameCallback. Binding also
 * rewrites each row's layout params from the width of the RecyclerView passed in.
 */
package com.dalvolin.views.adapters.allah99names

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.Allah99NameCallback
import com.dalvolin.service.network.response.allah99name.Data
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class Allah99NamesListAdapter(private val namercList: RecyclerView) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Callers fill this list; getItemCount and bind both read it, and nothing here notifies the
     * adapter of changes.
     */
    val items = arrayListOf<Data>()
    val callback: Allah99NameCallback? = CallBackProvider.fragment as? Allah99NameCallback

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val nameCount: AppCompatTextView = itemView.findViewById(R.id.nameCount)
        private val nameArabic: AppCompatTextView = itemView.findViewById(R.id.nameArabic)
        private val nameEnglish: AppCompatTextView = itemView.findViewById(R.id.nameEnglish)
        private val nameBangla: AppCompatTextView = itemView.findViewById(R.id.nameBangla)
        override fun bind(position: Int) {
            val item = items[position]
            nameCount.text = "${item.serial}/99".localizeDigits()
            nameArabic.text = item.arabic
            nameEnglish.text = item.name
            nameBangla.text = item.meaning

            // The listener keeps the position from bind time, not adapterPosition, so it reports
            // the index the row had when it was last bound.
            itemView.setOnClickListener {
                callback?.onItemRemoved(position)
            }

            val isLastItem = position == items.size - 1
            val isOddSize = items.size % 2 != 0

            // Center the last item when the list has an odd number of names
            if (isLastItem && isOddSize) {

                // With 99 names, the last index is 98 and 99 % 2 is 1, so only row 98 is centred;
                // a 1000 px list gives it width 500 and margins of 250 each.
                val layoutParams = itemView.layoutParams as GridLayoutManager.LayoutParams
                layoutParams.width = namercList.width / 2 // 50% width

                layoutParams.leftMargin =
                    namercList.width / 4
                layoutParams.rightMargin =
                    namercList.width / 4
                itemView.layoutParams = layoutParams
            } else {
                // Recycled views may still hold the centred params from an earlier bind, so every
                // other row is reset to full width with 8 dp margins.
                val layoutParams = itemView.layoutParams as GridLayoutManager.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                layoutParams.leftMargin =
                    8.dpToPx()
                layoutParams.rightMargin =
                    8.dpToPx()
                itemView.layoutParams = layoutParams
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false, so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        val view = LayoutInflater.from(parent.context).inflate(
            2131558665,
            parent,
            false
        )
        return ViewHolder(view)
    }

}
