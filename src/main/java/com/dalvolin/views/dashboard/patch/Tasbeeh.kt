package com.dalvolin.views.dashboard.patch

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.callback.TasbeehCallback
import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider

/**
 * The tasbeeh patch: one dhikr of the patch at a time with its counter. A tap on the counter
 * counts (see [TasbeehClickListener] 0), the arrows go to the previous or next dhikr, the play
 * button plays it, and the save button of the title fields renames it.
 */
class Tasbeeh(itemView: View, data: Data) {

    val context: Context = itemView.context

    /** The patch's dhikrs as database rows, so a count can be saved against them. */
    val items: List<Any> = data.items.map {
        com.dalvolin.service.database.entity.Tasbeeh(
            duaid = it.id, dua = it.title, dua_bn = it.text, dua_arb = it.arabicText,
            dua_count = it.count, audioUrl = it.imageurl2
        )
    }

    var position = 0
    var counter = 0
    var callback: TasbeehCallback? = CallBackProvider.callback as? TasbeehCallback
    var userPref: UserPref? = null

    private val titleView: AppCompatTextView = itemView.findViewById(R.id.duaNameTv)
    private val arabicView: AppCompatTextView? = itemView.findViewById(R.id.duaArabic)
    private val counterView: AppCompatTextView = itemView.findViewById(R.id.countTxt)
    val titleEdit: EditText = itemView.findViewById(R.id.textTitle)
    val subtitleEdit: EditText = itemView.findViewById(R.id.subTitle)

    val entity: com.dalvolin.service.database.entity.Tasbeeh?
        get() = items.getOrNull(position) as? com.dalvolin.service.database.entity.Tasbeeh

    val title: String get() = entity?.dua ?: ""

    /** The count of the dhikr shown. */
    val count: Int get() = counter
    val tasbeehCount: Int get() = counter

    init {
        itemView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.text = data.title
        counterView.setOnClickListener {
            counter++
            counterView.text = "$counter".localizeDigits()
            TasbeehClickListener(this, 0).onClick(it)
        }
        itemView.findViewById<View?>(R.id.playBtn)?.setOnClickListener(TasbeehClickListener(this, 1))
        itemView.findViewById<View?>(R.id.leftBtn)?.setOnClickListener(TasbeehClickListener(this, 2))
        itemView.findViewById<View?>(R.id.rightBtn)?.setOnClickListener(TasbeehClickListener(this, 3))
        itemView.findViewById<View?>(R.id.saveBtn)?.setOnClickListener(TasbeehClickListener(this, 4))
        refresh()
        // The host reads the day's count of the dhikr, which the counter then starts from.
        callback?.onCountChanged(position, title)
    }

    /** Shows the dhikr at [position] and the counter. */
    fun refresh() {
        val current = entity ?: return
        titleView.text = current.dua
        arabicView?.text = current.dua_arb
        counterView.text = "$counter".localizeDigits()
    }

    /** A short vibration for each count, when the user has the count effect on. */
    @Suppress("DEPRECATION")
    suspend fun runCountEffect() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
