/*
 * Places numbered marker views over the guide image once its container has a size. Each entry
 * gives a marker layout and fractional image coordinates, which are scaled to the container size.
 * Each marker is then added to the container and to the fragment's markerViews list.
 */
package com.dalvolin.views.hajjandumrah

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R

class MarkerLayoutRunnable(
    private val fragment: HajjGuideFragment,
    private val markerData: List<Pair<Int, Pair<Float, Float>>>,
    private val imageWidth: Int,
    private val imageHeight: Int
) : Runnable {
    override fun run() {
        val containerWidth = fragment.hajjGuideImageLayout.width
        val containerHeight = fragment.hajjGuideImageLayout.height

        markerData.forEachIndexed { index, (layoutId, coords) ->
            val (originalX, originalY) = coords
            val px = originalX * imageWidth
            val py = originalY * imageHeight


            val markerView = LayoutInflater.from(fragment.requireContext())
                .inflate(layoutId, fragment.hajjGuideImageLayout, false)


            // Labels follow list order starting from 1, so the third entry shows 3.
            markerView.findViewById<AppCompatTextView>(R.id.markerTxt).text = "${index+1}"

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


            // The image size cancels out, so the margin is the fraction times the container size.
            // For example, x 0.5 with image width 1000 and container width 400 gives px 500 and a
            // left margin of 200.
            params.leftMargin = ((px * containerWidth) / imageWidth).toInt()
            params.topMargin = ((py * containerHeight) / imageHeight).toInt()

            markerView.layoutParams = params

            fragment.hajjGuideImageLayout.addView(markerView)
            fragment.markerViews.add(markerView)
        }
    }
}
