package com.dalvolin.views.share

import com.dalvolin.utils.localize
import com.google.android.material.slider.Slider

/**
 * Scales the text view relative to its base size.
 * Slider value 0 keeps the base size; each percent adds one percent of the base size.
 */
class FontSizeSliderListener(
    private val baseSize: Float,
    private val fragment: ShareFragment
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        updateFontSize(slider, value)
    }

    /**
     * Applies the current slider value against baseSize and shows the percentage.
     */
    private fun updateFontSize(slider: Slider, value: Float) {
        // With baseSize 40 and value 50, newSize is 40 + 20 = 60; value 0 keeps 40.
        val newSize = baseSize + (baseSize * (value / 100f))
        // The size is applied in pixels, so baseSize must already be a pixel size.
        fragment.shareTxt.setTextSize(
            android.util.TypedValue.COMPLEX_UNIT_PX,
            newSize
        )
        fragment.fontsizeOutput.text = localize("${value.toInt()}%")
    }
}
