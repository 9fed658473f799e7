/*
 * A Drawable that paints a bitmap at the origin and then up to two spannable captions over it.
 * Each caption's x and y are fractions of the canvas size, and the text block is centered
 * horizontally on that point. Text size comes from the caption's first AbsoluteSizeSpan, scaled by
 * how the canvas compares to the bitmap. Color and bold are copied from spans onto one shared
 * paint. A bottom caption without such spans therefore inherits the top caption's settings.
 */
package com.dalvolin.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.text.getSpans
import kotlin.math.min
import kotlin.math.roundToInt

class TextOverlayDrawable(
    private val bitmap: Bitmap,
    private val topText: SpannableString?,
    private val topX: Float?,
    private val topY: Float?,
    private val bottomText: SpannableString?,
    private val bottomX: Float?,
    private val bottomY: Float?,
) : Drawable() {

    private val paint = TextPaint().apply {
        isAntiAlias = true
    }

    private fun drawText(canvas: Canvas, string: SpannableString, x:Float?, y:Float?){
        val width = bitmap.width


        // Falls back to the paint's current size, which is the size scaled on the previous call if
        // there was one.
        val offsetTop = string.getSpans<AbsoluteSizeSpan>(0, string.length).firstOrNull()?.size?.toFloat()?:paint.textSize

        // Scale the text size with the canvas relative to the bitmap
        val scale = min(
            canvas.width / bitmap.width.toFloat(),
            canvas.height / bitmap.height.toFloat()
        )
        paint.apply {
            // Example: bitmap 500x500, canvas 1000x800 gives scale min(2, 1.6) = 1.6, so a size 40
            // span becomes 64.
            textSize = scale * offsetTop
        }

        // If there are several spans, the last one's color is the one kept.
        string.getSpans<ForegroundColorSpan>(0, string.length).forEach {
            paint.color = it.foregroundColor // Apply color from span
        }

        string.getSpans<StyleSpan>(0, string.length).forEach {
            // The last StyleSpan decides, and only plain BOLD counts; BOLD_ITALIC turns fake bold
            // off.
            paint.isFakeBoldText = it.style == Typeface.BOLD
        }


        // A null fraction places the caption at the canvas edge (0). Example: x 0.5 on a 1000-wide
        // canvas gives 500.
        val offsetX = x?.times(canvas.width) ?: 0f
        val offsetY = y?.times(canvas.height) ?: 0f

        // Size spans override the paint during layout, so a copy with scaled size spans is laid out.
        val scaledString = SpannableString(string)
        scaledString.getSpans<AbsoluteSizeSpan>(0, scaledString.length).forEach {
            scaledString.setSpan(
                AbsoluteSizeSpan((it.size * scale).roundToInt(), it.dip),
                scaledString.getSpanStart(it),
                scaledString.getSpanEnd(it),
                scaledString.getSpanFlags(it)
            )
            scaledString.removeSpan(it)
        }

        // The wrap width is the bitmap's width, not the canvas width.
        val layout = StaticLayout(
            scaledString,
            paint,
            width,
            Layout.Alignment.ALIGN_CENTER,
            1.0f,
            0.0f,
            false
        )

        // The layout is exactly as wide as the wrap width, so shifting left by half centers it on
        // offsetX. Example: width 500 at offsetX 500 starts at 250.
        val xPosCentered = offsetX - (layout.width / 2)

        // Save and restore keep this translation from moving the second caption or any later
        // drawing.
        canvas.save()
        canvas.translate(xPosCentered, offsetY)
        layout.draw(canvas)
        canvas.restore()


    }

    override fun draw(canvas: Canvas) {
        // The bitmap is drawn unscaled with no paint, so setAlpha and setColorFilter only affect
        // the captions.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        topText?.let {
            drawText(canvas,it,topX,topY)
        }

        bottomText?.let {
            drawText(canvas,it,bottomX,bottomY)
        }
    }

    override fun getIntrinsicHeight(): Int {
        return bitmap.height
    }

    override fun getIntrinsicWidth(): Int {
        return bitmap.width
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent whatever the bitmap contains.
        return PixelFormat.TRANSLUCENT
    }
}
