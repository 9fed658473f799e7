/*
 * Lists Tasbeeh entries for choosing a dhikir, each row showing the Arabic text above a
 * translation picked by the app language. The adapter keeps the list it was given and does not
 * change it; each holder looks up its own entry when bound, so row order follows duaList order.
 */
package com.dalvolin.views.adapters.tasbeeh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.views.base.BaseViewHolder

class SelectDhikirAdapter(private val duaList : ArrayList<Tasbeeh>): RecyclerView.Adapter<BaseViewHolder>() {
    override fun getItemCount(): Int {
        return duaList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_dhikir, parent, false)


        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {

        val arabicText : AppCompatTextView = itemView.findViewById(R.id.duaArabic)
        val translationText : AppCompatTextView = itemView.findViewById(R.id.duaTxt)

        override fun bind(position: Int) {


            // Reads the row's entry through absoluteAdapterPosition rather than the bind argument;
            // both give the same index here because the list is never changed through this
            // adapter.
            val item = duaList[absoluteAdapterPosition]

            arabicText.text = item.dua_arb

            // Only the "bn" language shows the Bangla text (dua_bn); every other language falls back to the
            // English text (dua).
            translationText.text =
                if(BaseApplication.language == "bn") item.dua_bn
                else item.dua


        }
    }
}
