package com.dalvolin.utils

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * Puts a spinning progress indicator in place of a button's text. The text returned by [loader]
 * is assigned to the button by the caller; [removeLoader] stops the spinner (the caller puts the
 * button's own text back).
 */
class LoadingButton {

    private var context: Context? = null

    fun getInstance(context: Context): LoadingButton {
        this.context = context
        return this
    }

    fun of(context: Context): LoadingButton = getInstance(context)
    fun from(context: Context): LoadingButton = getInstance(context)
    fun create(context: Context): LoadingButton = getInstance(context)

    /**
     * [res] is a colour resource for the spinner, or a drawable resource shown as the spinner.
     */
    fun loader(button: TextView, res: Int): CharSequence {
        val ctx = context ?: button.context
        removeLoader()
        val size = button.textSize.toInt().coerceAtLeast(1)
        val drawable: Drawable = if (ctx.resources.getResourceTypeName(res) == "drawable") {
            ContextCompat.getDrawable(ctx, res) ?: CircularProgressDrawable(ctx)
        } else {
            CircularProgressDrawable(ctx).apply {
                setColorSchemeColors(ContextCompat.getColor(ctx, res))
                strokeWidth = size / 8f
                centerRadius = size / 2f - strokeWidth
            }
        }
        drawable.setBounds(0, 0, size, size)
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) = button.invalidate()
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                button.postDelayed(what, `when` - android.os.SystemClock.uptimeMillis())
            }
            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                button.removeCallbacks(what)
            }
        }
        (drawable as? Animatable)?.start()
        running = drawable
        button.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                if (running === drawable) removeLoader()
            }
        })
        return SpannableString(" ").apply {
            setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun start(button: TextView, res: Int): CharSequence = loader(button, res)
    fun setLoading(button: TextView, res: Int): CharSequence = loader(button, res)
    fun buildLoadingText(button: TextView, res: Int): CharSequence = loader(button, res)
    fun showLoading(button: TextView, res: Int): CharSequence = loader(button, res)
    fun loadingText(button: TextView, res: Int): CharSequence = loader(button, res)

    fun removeLoader() {
        (running as? Animatable)?.stop()
        running?.callback = null
        running = null
    }

    fun stop() = removeLoader()
    fun dismiss() = removeLoader()

    companion object {
        /** The spinner now shown; each call site builds a new LoadingButton, so it is kept here. */
        private var running: Drawable? = null
    }
}
