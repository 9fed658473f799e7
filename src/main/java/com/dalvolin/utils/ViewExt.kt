package com.dalvolin.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.dispose
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

// Visibility. Each has an extension form and a function form, as the callers use both.

fun View.hide() { visibility = View.GONE }
@JvmName("hideOf")
fun hide(view: View) = view.hide()

fun View.show() { visibility = View.VISIBLE }
@JvmName("showOf")
fun show(view: View) = view.show()

fun View.gone() = hide()
fun View.hideView() = hide()
@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()
fun View.showView() = show()
@JvmName("showViewOf")
fun showView(view: View) = view.show()
fun View.setViewGone() = hide()

fun View.visible(isVisible: Boolean = true) { if (isVisible) show() else hide() }
@JvmName("visibleOf")
fun visible(view: View, isVisible: Boolean) = view.visible(isVisible)
fun View.setVisible(isVisible: Boolean) = visible(isVisible)
@JvmName("setVisibleOf")
fun setVisible(view: View, isVisible: Boolean) = view.visible(isVisible)
fun View.setViewVisible(isVisible: Boolean) = visible(isVisible)
fun View.toggleVisibility(isVisible: Boolean) = visible(isVisible)
fun setVisibleIf(view: View, condition: Boolean) = view.visible(condition)
fun TextView.setTitleGone() = hide()
fun TextView.setTitleVisible() = show()

// Units: density-independent pixels to pixels.

val Int.dp: Int get() = dpToPx(this)
@JvmName("dpCall")
fun Int.dp(): Int = dpToPx(this)
fun dp(value: Int): Int = dpToPx(value)
fun Int.dpToPx(): Int = dpToPx(this)
@JvmName("dpToPxOf")
fun dpToPx(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

// Layout.

fun View.setStartPadding(start: Int) = setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom)

fun View.setTopMargin(top: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = top
        layoutParams = it
    }
}

/** Makes a view show the theme's touch ripple and take clicks. */
fun View.applyRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
    isClickable = true
    isFocusable = true
}

private fun Context.themeColor(attr: Int): Int {
    val outValue = TypedValue()
    return if (theme.resolveAttribute(attr, outValue, true)) outValue.data else Color.BLACK
}

/** The selected tab button: filled with the theme's primary colour, text in [textColorRes]. */
fun MaterialButton.setButtonActive(textColorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(context.themeColor(android.R.attr.colorPrimary))
    setTextColor(ContextCompat.getColor(context, textColorRes))
}

/** The unselected tab button: no fill, text in the theme's primary colour. */
fun MaterialButton.setButtonInactive() {
    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
    setTextColor(context.themeColor(android.R.attr.colorPrimary))
}

fun MaterialButton.setActive() = setButtonActive(android.R.color.white)

/** [textColorRes] 0 keeps the theme's primary colour for the text. */
fun MaterialButton.setInactive(textColorRes: Int) {
    setButtonInactive()
    if (textColorRes != 0) setTextColor(ContextCompat.getColor(context, textColorRes))
}

fun RecyclerView.setLinearSnapHelper() {
    onFlingListener = null
    LinearSnapHelper().attachToRecyclerView(this)
}

/** Keeps [pages] pages on each side of the current one alive. */
fun ViewPager2.setupPager(pages: Int) {
    offscreenPageLimit = pages
}

/** A search field: a clear-text button at the end. */
fun TextInputLayout.setupSearchLayout() {
    endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
}

/** Menu titles: at most two lines, ending with an ellipsis. */
fun TextView.setupTextView() {
    maxLines = 2
    ellipsize = android.text.TextUtils.TruncateAt.END
}

fun View?.setLoading(isLoading: Boolean) {
    this?.visible(isLoading)
}

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

// Images (Coil).

/**
 * Loads [url] into this view. [holderImage]/[placeHolder] is shown while loading, [errorImage] on
 * failure; [isCenterCrop] crops to fill, the circle flags crop to a circle and [imageSize] (or
 * [size]) limits the decoded size in pixels. [textDrawable] is drawn in place of the image when
 * there is no url.
 */
fun ImageView.loadImage(
    url: String?,
    isGridAdapter: Boolean = false,
    isCenterCrop: Boolean = false,
    holderImage: Int = 0,
    errorImage: Int = 0,
    textDrawable: String? = null,
    size: Int = 0,
    imageSize: Int = 0,
    isList: Boolean = false,
    isIcon: Boolean = false,
    isProfileImg: Boolean = false,
    circleImage: Boolean = false,
    isCircle: Boolean = false,
    placeholder1x1: Boolean = false,
    squarePlaceholder: Boolean = false,
    placeHolder: Int = 0,
) {
    scaleType = when {
        isIcon -> ImageView.ScaleType.FIT_CENTER
        isCenterCrop || isGridAdapter || isList -> ImageView.ScaleType.CENTER_CROP
        else -> scaleType
    }
    if (url.isNullOrBlank() && textDrawable != null) {
        setImageDrawable(TextPlaceholderDrawable(textDrawable, textSizePx = if (size > 0) size / 4f else 0f))
        return
    }
    val holder = if (holderImage != 0) holderImage else placeHolder
    load(url) {
        if (holder != 0) placeholder(holder)
        if (errorImage != 0) error(errorImage) else if (holder != 0) error(holder)
        val limit = if (imageSize > 0) imageSize else size
        if (limit > 0) size(limit)
        if (isCircle || circleImage || isProfileImg) transformations(CircleCropTransformation())
    }
}

fun loadImage(
    view: ImageView,
    url: String?,
    isGridAdapter: Boolean = false,
    isCenterCrop: Boolean = false,
    holderImage: Int = 0,
    errorImage: Int = 0,
    textDrawable: String? = null,
    size: Int = 0,
) = view.loadImage(url, isGridAdapter, isCenterCrop, holderImage, errorImage, textDrawable, size)

/** Loads [url]; [cache]/[diskCache] turn the memory and disk caches on. */
fun ImageView.imageLoad(url: String?, cache: Boolean = true, diskCache: Boolean = true, cacheKey: String? = null) {
    load(url) {
        memoryCachePolicy(if (cache) coil.request.CachePolicy.ENABLED else coil.request.CachePolicy.DISABLED)
        diskCachePolicy(if (diskCache) coil.request.CachePolicy.ENABLED else coil.request.CachePolicy.DISABLED)
        if (cacheKey != null) memoryCacheKey(cacheKey)
    }
}

fun ImageView.clearImage() {
    dispose()
    setImageDrawable(null)
}

/** Draws a short text centred, for images that are only a label. */
private class TextPlaceholderDrawable(private val text: String, private val textSizePx: Float) : android.graphics.drawable.Drawable() {
    private val paint = android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = android.graphics.Paint.Align.CENTER
        if (textSizePx > 0) textSize = textSizePx
    }

    override fun draw(canvas: android.graphics.Canvas) {
        val b = bounds
        if (textSizePx <= 0f || b.height() > 0 && paint.textSize > b.height()) paint.textSize = b.height() / 3f
        val y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, b.exactCenterX(), y, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT
}
