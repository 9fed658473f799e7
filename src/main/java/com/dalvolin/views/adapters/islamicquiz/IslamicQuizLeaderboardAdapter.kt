/*
 * Binds leaderboard rows from a list of Item entries, one row per entry. A live entry gets a
 * highlighted background and shows its duaId as its rank. Every other entry shows its position
 * plus 4. Each row also loads an avatar and shows the entry's text, a relative time from meaning
 * in the app language, and a formatted eCount.
 */
package com.dalvolin.views.adapters.islamicquiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.formatTimeAgo
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

internal class IslamicQuizLeaderboardAdapter(
    private val list: List<Item>,
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = list.size
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.lyt_item_leaderboard,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val positionTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvPosition)

        private val numberTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvNumber)

        private val timeTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvTime)

        private val pointTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvPoint)

        private val container =
            itemView.findViewById<ConstraintLayout>(R.id.container)

        private val imageView =
            itemView.findViewById<AppCompatImageView>(R.id.appCompatImageView8)

        override fun bind(position: Int) {
            val item = list[position];


            if (item.isLive) {
                container.setBackgroundResource(R.drawable.bg_choice_rounded_active)
                // A live row takes its rank from duaId instead of from where it sits in the list.
                positionTextView.text = item.duaId.toString().formatNumber()

            } else {
                // A resource id of 0 clears the background, so a recycled row that was live does
                // not keep the highlight.
                container.setBackgroundResource(0)
                // The rank is offset by 4, so position 0 shows 4 and position 1 shows 5.
                val pos = position + 4
                positionTextView.text = pos.toString().formatNumber()

            }

            // The same rule as the dashboard: a reference of "1" uses imageurl1 as given, and any
            // other value puts the fixed base address in front of it.
            val url = if (item.reference == "1") item.imageurl1 else "https://cdn.example/" + item.imageurl1
            imageView.loadImage(
                url,
                false,
                true,
                0,
                R.drawable.ic_user_placeholder_islamic_quiz,
                null,
                218
            )

            numberTextView.text = item.text

            // meaning is treated as the timestamp and is formatted relative to now in
            // BaseApplication.language.
            timeTextView.text =
                formatTimeAgo(item.meaning, BaseApplication.language)

            pointTextView.text = formatNumber(item.eCount)
        }
    }
}
