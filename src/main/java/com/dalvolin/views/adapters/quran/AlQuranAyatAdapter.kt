package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.AlQuranAyatCallback
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The ayat list of the Quran reader: Arabic text, transliteration and translation of each ayat of
 * surah [surahNumber], with play and share buttons. The row at [playingPosition] is drawn as
 * playing; the player moves it on when an ayat ends and [autoPlayNext] is set.
 */
class AlQuranAyatAdapter(
    val ayatList: ArrayList<Ayath>,
    val callback: AlQuranAyatCallback,
    var surahNumber: Int = 0
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The row last opened by a tap. */
    var currentPosition = 0
    /** The row whose ayat is playing, or -1. */
    var playingPosition = -1
    var autoPlayNext = true
    /** Bangla reading mode: the rows show the translation only, without the Arabic text. */
    var readingMode = false

    /** Translators chosen in the reader's translator pickers. */
    val bnTranslatorIds = ArrayList<Int>()
    val enTranslatorIds = ArrayList<Int>()

    override fun getItemCount(): Int = ayatList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_al_quran_ayat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /** Redraws every row, e.g. after the text size or reading mode changed. */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** After a new page was loaded: nothing is opened or playing any more, unless [keepPlaying]. */
    fun reset(keepPlaying: Boolean) {
        currentPosition = 0
        if (!keepPlaying) playingPosition = -1
        notifyDataSetChanged()
    }

    /** Redraws one row; with [stopped] it is no longer drawn as playing. */
    fun refreshAyat(position: Int, stopped: Boolean) {
        if (stopped && position == playingPosition) playingPosition = -1
        if (position in ayatList.indices) notifyItemChanged(position)
    }

    /** Asks the host to play the ayat at [playingPosition]. */
    fun playCurrentAyat() {
        if (playingPosition !in ayatList.indices) return
        notifyItemChanged(playingPosition)
        callback.onAyatPlay(ayatList[playingPosition], playingPosition)
    }

    /** The views of one ayat row. */
    class AyatBinding(val root: View) {
        val verseNumberView: AppCompatTextView = root.findViewById(R.id.surahCount)
        val arabicTextView: AppCompatTextView = root.findViewById(R.id.arabicTextView)
        val transliterationTextView: AppCompatTextView = root.findViewById(R.id.transliterationTextView)
        val translationTextView: AppCompatTextView = root.findViewById(R.id.translationTextView)
        val playBtn: AppCompatImageView = root.findViewById(R.id.playBtn)
        val shareBtn: AppCompatImageView = root.findViewById(R.id.shareBtn)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = AyatBinding(itemView)
        val adapter: AlQuranAyatAdapter get() = this@AlQuranAyatAdapter

        override fun bind(position: Int) {
            val ayat = ayatList[position]
            binding.verseNumberView.text = ayat.verseId.toString().localizeDigits()
            binding.arabicTextView.text = ayat.arabicText
            binding.transliterationTextView.text = ayat.transliteration
            binding.arabicTextView.visibility = if (readingMode) View.GONE else View.VISIBLE
            binding.transliterationTextView.visibility = if (readingMode) View.GONE else View.VISIBLE
            // The chosen translators' lines, or the page's own translation when none is chosen.
            binding.translationTextView.text = (bnTranslatorIds + enTranslatorIds).mapNotNull { ayat.translations["$it"] }
                .ifEmpty { listOf(ayat.translation) }.joinToString("\n")
            setPlayingState(position == playingPosition)

            itemView.setOnClickListener(ClickDispatcher(this, 6))
            binding.playBtn.setOnClickListener(MultiActionClickListener(6, this@AlQuranAyatAdapter, this))
            binding.shareBtn.setOnClickListener(AdapterClickListener(14, this@AlQuranAyatAdapter, this, ayat))
            callback.onViewHolderBound(this)
        }

        /** A tap on the row opens its ayat. */
        fun onAyatClicked(position: Int) {
            if (position !in ayatList.indices) return
            currentPosition = position
            callback.onAyatClick(ayatList[position])
        }

        fun setPlayingState(playing: Boolean) {
            binding.playBtn.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        }

        /** The player has the audio of [ayat] (0-based) of [surah] ready and starts it. */
        fun onAyatPrepared(ayat: Int, duration: Long?, surah: Int) {
            if (surah != surahNumber) return
            val previous = playingPosition
            playingPosition = ayat
            if (previous != ayat) refreshAyat(previous, false)
            setPlayingState(bindingAdapterPosition == ayat)
            if (bindingAdapterPosition != ayat) refreshAyat(ayat, false)
        }
    }
}
