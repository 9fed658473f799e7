/*
 * Binds a leaderboard item view from a dashboard Data object. It sets the title and fills three
 * podium cards from the first three entries. Each card gets an avatar, name text, relative time
 * and point count, and is made visible. Entries that do not match a podium entry are handed to the
 * RecyclerView through IslamicQuizLeaderboardAdapter.
 */
package com.dalvolin.views.islamicquiz.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.formatTimeAgo
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.localizeNumber
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizLeaderboardAdapter
import com.google.android.material.card.MaterialCardView

class Leaderboard(itemView :View, getdata : Data) {

    /**
     * The list is kept as a property, but it receives an adapter only inside init and only when
     * entries remain after the podium.
     */
    val leaderboardList  = itemView.findViewById<RecyclerView>(R.id.recycleLeaderBoard)

    init {
        val tvTitle = itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = getdata.title

        //// first
        val mcvWinnerFirst = itemView.findViewById<MaterialCardView>(R.id.mcvWinnerFirst)
        val ivUserFirst = itemView.findViewById<AppCompatImageView>(R.id.ivUserFirst)
        val tvNumberFirst = itemView.findViewById<AppCompatTextView>(R.id.tvNumberFirst)
        val tvTimeFirst = itemView.findViewById<AppCompatTextView>(R.id.tvTimeFirst)
        val FirstWPoint = itemView.findViewById<AppCompatTextView>(R.id.firstWPoint)

        ////second
        val mcvWinnerSecond = itemView.findViewById<MaterialCardView>(R.id.mcvWinnerSecond)
        val ivUser = itemView.findViewById<AppCompatImageView>(R.id.ivUser)
        val tvName = itemView.findViewById<AppCompatTextView>(R.id.appCompatTextView30)
        val tvTime = itemView.findViewById<AppCompatTextView>(R.id.tvTime)
        val SecondWPoint = itemView.findViewById<AppCompatTextView>(R.id.secondWPoint)


        ////third
        val mcvWinnerThird = itemView.findViewById<MaterialCardView>(R.id.mcvWinnerThird)
        val ivUserThird = itemView.findViewById<AppCompatImageView>(R.id.ivUserThird)
        val tvNumberThird = itemView.findViewById<AppCompatTextView>(R.id.tvNumberThird)
        val tvTimeThird = itemView.findViewById<AppCompatTextView>(R.id.tvTimeThird)
        val ThirdWPoint = itemView.findViewById<AppCompatTextView>(R.id.thirdWPoint)


        // getOrNull lets the list hold fewer than three entries. With two entries, third is null
        // and the third card is never filled or shown by this code.
        val first = getdata.items.getOrNull(0)
        val seccond = getdata.items.getOrNull(1)
        val third = getdata.items.getOrNull(2)


        // reference "1" marks an image url that is used as it is, without the content host prefix
        first?.let {
            // Without the "1" marker, imageurl1 is treated as a path under the content host.
            // Missing images fall back to the user placeholder.
            ivUserFirst.loadImage(
                url = if (it.reference == "1") it.imageurl1 else "https://media-cdn.example/${it.imageurl1}",
                isCircle = true,
                placeHolder = R.drawable.ic_placeholder_user
            )


            tvNumberFirst.text = it.text
            // The entry's meaning value is rendered as a relative time in the app's current
            // language.
            tvTimeFirst.text = formatTimeAgo(it.meaning, BaseApplication.language)
            // eCount is shown as the point total, with digits localized.
            FirstWPoint.text = it.eCount.localizeNumber()
            // A card becomes visible only when its entry exists, so empty podium slots keep their
            // layout visibility.
            mcvWinnerFirst.show()
        }

        seccond?.let {
            ivUser.loadImage(
                url = if (it.reference == "1") it.imageurl1 else "https://media-cdn.example/${it.imageurl1}",
                isCircle = true,
                placeHolder = R.drawable.ic_placeholder_user
            )
            tvName.text = it.text
            tvTime.text = formatTimeAgo(it.meaning, BaseApplication.language)
            SecondWPoint.text = it.eCount.localizeNumber()

            mcvWinnerSecond.show()
        }

        third?.let {
            ivUserThird.loadImage(
                url = if (it.reference == "1") it.imageurl1 else "https://media-cdn.example/${it.imageurl1}",
                isCircle = true,
                placeHolder = R.drawable.ic_placeholder_user
            )
            tvNumberThird.text = it.text
            tvTimeThird.text = formatTimeAgo(it.meaning, BaseApplication.language)
            ThirdWPoint.text = it.eCount.localizeNumber()
            mcvWinnerThird.show()
        }


       // listView to IslamicQuizLeaderboardAdapter
        val items = getdata.items.filter { it.arabicText != first?.arabicText && it.arabicText != seccond?.arabicText && it.arabicText != third?.arabicText }
         // Entries are dropped when their arabicText equals any podium entry's, so a later entry
         // sharing one of those values is left out too. If nothing remains, for example with
         // exactly three entries, no adapter is assigned.
         if (items.isNotEmpty()) {
             leaderboardList.adapter = IslamicQuizLeaderboardAdapter(items)
         }


    }



}
