/*
 * Turns slider moves into live preview effects on a ShareFragment. effectId 0 draws a black text
 * shadow on shareTxt, and any other id blurs a copy of sourceBitmap into shareImg. Each change is
 * worked out again from the raw slider value, so nothing builds up between calls. The matching
 * output label shows that value as a percentage.
 */
package com.dalvolin.views.share

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.dalvolin.utils.localize
import com.google.android.material.slider.Slider

/**
 * Applies visual effects (text shadow, background blur) based on slider progress and type.
 */
class EffectSliderListener(
    private val fragment: ShareFragment,
    private val effectId: Int
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        applyEffect(slider, value)
    }

    /**
     * Any effectId other than 0 falls through to blur, so ids 1, 2 and higher all behave the same.
     */
    private fun applyEffect(slider: Slider, value: Float) {
        when (effectId) {
            0 -> applyTextShadow(value)
            else -> applyBackgroundBlur(slider, value)
        }
    }

    /**
     * Updates the text shadow based on slider progress.
     */
    private fun applyTextShadow(value: Float) {

        // The shadow grows linearly with the slider. For value 40 the radius is 20 and the shadow
        // is offset 10 px right and 10 px down.
        val radius = value / 2f
        val dx = value / 4f
        val dy = value / 4f

        fragment.shareTxt.setShadowLayer(radius, dx, dy, Color.BLACK)
        fragment.textShadowOutput.text = localize("${value.toInt()}%")
    }

    /**
     * Updates the background blur based on slider progress, with the radius capped at 24.
     */
    private fun applyBackgroundBlur(
        slider: Slider,
        value: Float
    ) {

        // ScriptIntrinsicBlur accepts radii only above 0 and up to 25, so 30 becomes 24.
        val progress = value.coerceIn(0f, 24f)
        // toInt truncates, so 0.9 becomes radius 0 and takes the unblurred path.
        val radius = progress.toInt()

        if (radius == 0) {
            fragment.shareImg.setImageBitmap(fragment.sourceBitmap)
        } else {

            // Blurring a mutable ARGB_8888 copy keeps sourceBitmap intact as the base for later
            // values. A null sourceBitmap passes null and clears the image.
            val bitmap = fragment.sourceBitmap
                ?.copy(Bitmap.Config.ARGB_8888, true)
                ?.let { blurBitmap(it, radius) }

            fragment.shareImg.setImageBitmap(bitmap)
        }

        // The label uses the raw value, so 30 reads 30% although blurring stops at 24.
        fragment.bgBlurOutput.text = localize("${value.toInt()}%")
    }

    /**
     * Applies Gaussian blur using RenderScript.
     */
    private fun blurBitmap(input: Bitmap, radius: Int): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, input.config)
        val rs = RenderScript.create(fragment.requireContext())

        val inputAlloc = Allocation.createFromBitmap(rs, input)
        val outputAlloc = Allocation.createFromBitmap(rs, output)

        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blurScript.setRadius(radius.toFloat())
        blurScript.setInput(inputAlloc)
        blurScript.forEach(outputAlloc)
        outputAlloc.copyTo(output)

        // A RenderScript context is created and destroyed on every call, so each slider step pays
        // its setup cost.
        rs.destroy()
        return output
    }
}
