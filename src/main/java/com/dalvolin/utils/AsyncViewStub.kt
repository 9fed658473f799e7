package com.dalvolin.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/**
 * A placeholder view that inflates [layoutRes] off the main thread and puts the result in its own
 * place in the parent (see [ViewStubInflateListener]). The layout comes from android:layout (or
 * is set by the caller), the id given to the inflated view from android:inflatedId.
 */
class AsyncViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var layoutRes: Int = 0
    var inflatedId: Int = NO_ID

    /** The view this stub was replaced by, once inflated. */
    var inflatedView: View? = null
        private set

    init {
        visibility = GONE
        setWillNotDraw(true)
        if (attrs != null) {
            layoutRes = attrs.getAttributeResourceValue(ANDROID_NS, "layout", 0)
            inflatedId = attrs.getAttributeResourceValue(ANDROID_NS, "inflatedId", NO_ID)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun inflate(listener: AsyncLayoutInflater.OnInflateFinishedListener?) {
        val parent = parent as? ViewGroup
            ?: throw IllegalStateException("AsyncViewStub must have a non-null ViewGroup parent")
        require(layoutRes != 0) { "AsyncViewStub must have a valid layoutRes" }
        AsyncLayoutInflater(context).inflate(
            layoutRes, parent,
            ViewStubInflateListener(this) { view, resId, p ->
                inflatedView = view
                listener?.onInflateFinished(view, resId, p)
            }
        )
    }

    fun inflateAsync(listener: AsyncLayoutInflater.OnInflateFinishedListener?) = inflate(listener)

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
