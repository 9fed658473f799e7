/*
 * Shows a horizontal strip of Item entries where the row nearest the middle of the visible range
 * is drawn as selected. A scroll listener added in init posts work to the main thread that finds
 * the first and last visible positions and takes their midpoint. When the midpoint changes, both
 * the old and the new midpoint rows are rebound. bind reads selectedPosition to pick a 56dp or
 * 36dp image and a highlight or grey text colour. It also fixes each row's width, loads its image
 * only when the tag changes, and writes a 1-based ordinal label in Bengali or English.
 */
package com.dalvolin.views.adapters.islamicquiz

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

internal class IslamicQuizDashboardAdapter(
    val recyclerView: RecyclerView,
    private val itemWidth: Int,
    private val data: List<Item>,
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index of the row drawn as selected; it starts at 0 and is only changed by the scroll
     * listener.
     */
    var selectedPosition = 0

    init {
        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                // Posting defers the notify calls until after the current scroll callback returns.
                // RecyclerView rejects adapter change notifications while it is scrolling or
                // computing a layout.
                handler.post {
                    val layoutManager =
                        recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                    val firstVisiblePosition =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition =
                        layoutManager.findLastVisibleItemPosition()

                    if (firstVisiblePosition != RecyclerView.NO_POSITION &&
                        lastVisiblePosition != RecyclerView.NO_POSITION
                    ) {
                        // Integer midpoint of the visible range, for example first 2 and last 5
                        // give 3.
                        val middle =
                            (firstVisiblePosition + lastVisiblePosition) / 2
                        // The old and the new middle item are rebound, so the new one is drawn
                        // enlarged at once.
                        if (middle != selectedPosition) {
                            notifyItemChanged(selectedPosition)
                            notifyItemChanged(middle)
                            selectedPosition = middle
                        }

                    }
                }
            }
        })
    }

    /**
     * This is declared after init, but it is only read when a scroll event fires, which happens
     * after construction has finished.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.lyt_item_dashboard,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {


        private val positionTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvNumberFirst)

        private val imageView =
            itemView.findViewById<AppCompatImageView>(R.id.ivWinnerFirst)

        private val container =
            itemView.findViewById<ConstraintLayout>(R.id.container)

        private val serialTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tvSerialFirst)


        override fun bind(position: Int) {


            val item = data[position]


            val layoutParams = container.layoutParams
            // Every row is forced to the itemWidth given by the caller, whatever width the layout
            // XML sets.
            layoutParams.width = itemWidth
            container.layoutParams = layoutParams


            val isSelected = position == selectedPosition

            val newTag = item.arabicText
            // The tag holds the arabicText of the last loaded item, so rebinding the same row to
            // change its selection does not reload the image.
            if (imageView.tag != newTag) {
                // A reference of "1" means imageurl1 is used as given; any other value puts a
                // fixed base address in front of it.
                val url = if (item.reference == "1") item.imageurl1 else "https://cdn.example/" + item.imageurl1
                imageView.loadImage(
                    url,
                    false,
                    true,
                    0,
                    R.drawable.ic_quiz_placeholder,
                    item.arabicText,
                    90
                )
            }
            imageView.tag = newTag
            if (isSelected) {
                // The check compares against the measured size, not the current params, so
                // layoutParams are only reassigned, and a new layout requested, when the size
                // differs.
                val vectorDrawableSize = 56.dpToPx()
                val vectorDrawableContains =
                    vectorDrawableSize == imageView.height && vectorDrawableSize == imageView.width
                if (!vectorDrawableContains) {
                    val params = imageView.layoutParams
                    params.width = vectorDrawableSize
                    params.height = vectorDrawableSize
                    imageView.layoutParams = params
                }

                positionTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.princessBlue
                    )
                )

            } else {
                // Unselected rows shrink back to 36dp, so a row that loses the selection resets
                // when notifyItemChanged rebinds it.
                val vectorDrawableSize = 36.dpToPx()
                val vectorDrawableContains =
                    vectorDrawableSize == imageView.height && vectorDrawableSize == imageView.width
                if (!vectorDrawableContains) {
                    val params = imageView.layoutParams
                    params.width = vectorDrawableSize
                    params.height = vectorDrawableSize
                    imageView.layoutParams = params
                }
                positionTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.grey_2
                    )
                )
            }

            positionTextView.text = item.text

            // The label is 1-based, so position 0 gets the first ordinal.
            val pos = position + 1

            val language = BaseApplication.language

            // When the language is "bn", positions 1 to 10 map to fixed Bengali ordinal strings,
            // and anything higher shows the plain number.
            serialTextView.text = if (language == "bn") {
                when (pos) {
                    1 -> "১ম"
                    2 -> "\u09e8\u09df"
                    3 -> "\u09e9\u09df"
                    4 -> "৪র্থ"
                    5 -> "৫ম"
                    6 -> "৬ষ্ঠ"
                    7 -> "৭ম"
                    8 -> "৮ম"
                    9 -> "৯ম"
                    10 -> "১০ম"
                    else -> pos.toString()
                }

            } else {
                // English suffixes cover only 1 to 10; 11 shows "11", and so does 21.
                when {
                    pos == 1 -> "1st"
                    pos == 2 -> "2nd"
                    pos == 3 -> "3rd"
                    pos in 4..10 -> "${pos}th" // 4th to 10th
                    else -> pos.toString()
                }

            }
        }

    }
}
