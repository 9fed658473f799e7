/*
 * Shows the juz list held in items, one row per entry, with localized digits in the number and the
 * title. The description text depends on BaseApplication.language and is cut to 30 characters. A
 * tap on a row goes to a MultiActionClickListener that gets the constant 9, this adapter and the
 * row's ViewHolder. DataDiffCallback compares two lists of surahlist Data, first by id and then by
 * full equality, for DiffUtil.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.utils.toLocalizedDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.progressindicator.CircularProgressIndicator

class QuranJuzAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * getItemCount and bind read this list directly, so after replacing or changing it the adapter
     * must be notified before the rows update.
     */
    var items = mutableListOf<com.dalvolin.service.network.response.quran.qurangm.paralist.Data>()

    /**
     * The safe cast gives null instead of throwing when CallBackProvider.fragment is not a JuzCallback.
     */
    val callback = CallBackProvider.fragment as? JuzCallback

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.bind(position)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quran_juz, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val surahCount = itemView.findViewById<AppCompatTextView>(R.id.surahCount)
        private val surahName = itemView.findViewById<AppCompatTextView>(R.id.juz)
        private val surahDes = itemView.findViewById<AppCompatTextView>(R.id.surahSub)
        private val play = itemView.findViewById<AppCompatImageView>(R.id.playBtn)
        private val pLoading = itemView.findViewById<CircularProgressIndicator>(R.id.playLoading)


        override fun bind(position: Int) {
            // juzId is turned into a string first so toLocalizedDigits can rewrite its digits; the
            // same localized value fills the dynamic_juz format string below.
            surahCount.text = items[position].juzId.toString().toLocalizedDigits()
            surahName.text = surahName.context.resources.getString(R.string.dynamic_juz, items[position].juzId.toString().toLocalizedDigits())

            // Only an exact "en" picks juzName_en; every other value, including null, falls back
            // to juzName_bn.
            val juzName = if(BaseApplication.language == "en"){
                items[position].juzName_en
            } else {
                items[position].juzName_bn
            }

            // The 30-character limit counts UTF-16 units, so a 35-character name shows as its
            // first 30 characters plus "..." (33 in total), while a name of exactly 30 stays
            // unchanged.
            surahDes.text = if(juzName.length > 30){
                juzName.substring(0,30) + "..."
            } else
                juzName

            // The holder itself is passed, not the Data item, so the listener receives the row
            // view holder.
            itemView.setOnClickListener(MultiActionClickListener(9,this@QuranJuzAdapter,this))


        }
    }


    /**
     * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame has already matched by
     * id.
     */
    inner class DataDiffCallback(
        private val oldList: List<com.dalvolin.service.network.response.quran.qurangm.surahlist.Data>,
        private val newList: List<com.dalvolin.service.network.response.quran.qurangm.surahlist.Data>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses equals, so what counts as a content change depends on how Data defines
            // equality.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    companion object{
        private const val VIEW_TYPE = 0
    }


}
