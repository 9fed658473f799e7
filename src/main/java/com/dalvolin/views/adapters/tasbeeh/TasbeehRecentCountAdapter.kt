package com.dalvolin.views.adapters.tasbeeh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.utils.formatForLocale
import com.dalvolin.views.base.BaseViewHolder

class TasbeehRecentCountAdapter(private val tasbeehData : List<Tasbeeh>) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount() : Int {
        return tasbeehData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int) : BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tasbeeh_recent_count_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder : BaseViewHolder, position : Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView : View) : BaseViewHolder(itemView) {
        /**
         * Looked up once per holder on first use and reused when the holder is rebound.
         */
        val listPos : AppCompatTextView by lazy { itemView.findViewById(R.id.listPositionTV) }
        val duaName : AppCompatTextView by lazy { itemView.findViewById(R.id.duaNameTv) }
        val duaCount : AppCompatTextView by lazy { itemView.findViewById(R.id.duaCountTv) }

        override fun bind(position: Int) {
            // The 1-based position padded to two digits, so position 0 shows "01" after locale
            // formatting.
            listPos.text = (position + 1).toString().padStart(2, '0').formatForLocale()
            // Any language other than "en" shows the Bangla text (dua_bn).
            val isEnglish = BaseApplication.language == "en"
            if (isEnglish) {
                duaName.text = tasbeehData[position].dua
            } else {
                duaName.text = tasbeehData[position].dua_bn
            }
            // Counts above 1 use total_dana, while 1 or less use total_dana_single; the count goes
            // in as a string and the whole text is then locale-formatted.
            duaCount.text = if(tasbeehData[position].dua_count > 1) duaCount.context.getString(R.string.total_dana, tasbeehData[position].dua_count.toString()).formatForLocale()
                                else duaCount.context.getString(R.string.total_dana_single, tasbeehData[position].dua_count.toString()).formatForLocale()
        }
    }

}
