/*
 * Lists surahs for offline download handling, each row showing the surah name, its meaning with
 * the ayah count, a play/pause icon and a delete icon. Both icons forward to a
 * QuranOfflineDownloadCallback taken from CallBackProvider.fragment when the adapter is created.
 * If that fragment does not implement the interface, the cast yields null and taps do nothing.
 * Rows read the list by adapterPosition, and the list is fixed at construction.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.quran.QuranOfflineDownloadCallback
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class OfflineDownloadListAdapter(private val surahDataList: List<Data>):RecyclerView.Adapter<BaseViewHolder>(){

    /**
     * This is read once at construction, so a fragment put into CallBackProvider afterwards is not
     * seen by this adapter.
     */
    val downloadCallback = CallBackProvider.fragment as? QuranOfflineDownloadCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_download, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return surahDataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val surahNameView: AppCompatTextView =
            itemView.findViewById(R.id.surahName)

        private val totalAyatView: AppCompatTextView =
            itemView.findViewById(R.id.totalAyat)

        private val playPauseIcon: AppCompatImageView =
            itemView.findViewById(R.id.icPlayPause)

        private val deleteIcon: AppCompatImageView =
            itemView.findViewById(R.id.icDelete)
        override fun bind(position: Int) {
            // adapterPosition is used instead of the bind position; during a normal bind the two
            // are equal.
            val surahs = surahDataList[adapterPosition]
            surahNameView.text = surahs.surahName

            totalAyatView.apply {
                // The format string gets the meaning with a trailing bullet separator and the ayah
                // count in localized digits; for example, meaning "The Opening" with 7 ayat passes
                // "The Opening • " and 7 in local digits as its two arguments.
                this.text = this.context.resources.getString(
                    R.string.surahNameMeaningAndSurah,
                    "${surahs.surahNameMeaning} \u2022 ",
                    surahs.totalAyat.localizeDigits())
            }


            // The play/pause icon only requests a download of this surah's data, and no play or
            // pause state is kept here.
            playPauseIcon.setOnClickListener {
                downloadCallback?.onQuranSurahDownloadRequested(surahs)
            }

            deleteIcon.setOnClickListener {
                // adapterPosition is read at tap time rather than at bind time, so the callback
                // gets the row's current index together with the surah's folderLocation.
                downloadCallback?.onQuranDownloadStatus(adapterPosition, surahs.folderLocation)
            }

        }
    }

    companion object{
        private const val defaultIndex = 0
    }

}
