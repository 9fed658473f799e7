/*
 * Binds a patch's quiz items into a horizontal carousel. A main-thread Handler runs the advance
 * step, and the step reposts itself after each run. refresh restarts that chain, the attach
 * listener restarts it on reattach and cancels it on detach, and release drops both when a newer
 * Quiz takes over the same RecyclerView through its tag.
 */
package com.dalvolin.views.dashboard.patch

import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizDashboardAdapter
import com.dalvolin.views.adapters.podcast.MultiActionClickListener

/**
 * The quiz patch: a snapping carousel of quiz cards that moves one card on every
 * [ADVANCE_DELAY] ms and wraps to the start, and a button that opens the quiz.
 */
class Quiz(itemView: View, private val data: Data) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.listview)
    val snapHelper = LinearSnapHelper()
    var isLaidOut = false
    val callback: DashboardPatchCallback? = CallBackProvider.fragment as? DashboardPatchCallback

    private val handler = Handler(Looper.getMainLooper())
    private val advance = object : Runnable {
        override fun run() {
            // A detached list ends the chain without reposting; onViewAttachedToWindow calls
            // refresh to start it again.
            if (!recyclerView.isAttachedToWindow) return
            SharedRunnable(this@Quiz, 7).run()
            // Reposting keeps one step every ADVANCE_DELAY ms until removeCallbacks or detachment
            // ends it.
            handler.postDelayed(this, ADVANCE_DELAY)
        }
    }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = refresh()
        override fun onViewDetachedFromWindow(v: View) = handler.removeCallbacks(advance)
    }

    private fun release() {
        handler.removeCallbacks(advance)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
    }

    init {
        itemView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.text = data.title
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = IslamicQuizDashboardAdapter(recyclerView, 120.dpToPx(), data.items)
        // Clears any fling listener left on a reused list, since SnapHelper.attachToRecyclerView
        // throws IllegalStateException when one is already set.
        recyclerView.onFlingListener = null
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(QuizLayoutListener(this, recyclerView, 0))
        itemView.findViewById<View?>(R.id.seeBtn)
            ?.apply { show() }
            ?.setOnClickListener(MultiActionClickListener(23, data.items.firstOrNull(), this))
        (recyclerView.getTag(R.id.listview) as? Quiz)?.release()
        recyclerView.setTag(R.id.listview, this)
        recyclerView.addOnAttachStateChangeListener(attachListener)
        refresh()
    }

    /** Pads the list so the first card starts [offsetStartDp] in and the last ends [offsetEndDp] in. */
    fun applyOffset(offsetStartDp: Float, offsetEndDp: Int) {
        val density = recyclerView.resources.displayMetrics.density
        // With clipping off, cards scroll through the padded edges instead of being cut at them;
        // offsetStartDp 16 at density 3 gives 48 px.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            (offsetStartDp * density).toInt(), recyclerView.paddingTop,
            (offsetEndDp * density).toInt(), recyclerView.paddingBottom
        )
    }

    /** Scrolls smoothly to [position], taking [millisPerInch] ms for every inch. */
    fun smoothScrollTo(millisPerInch: Float, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Time per pixel is millisPerInch divided by dots per inch; 100 ms per inch at 480 dpi
            // gives about 0.21 ms per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                millisPerInch / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    /** Starts the auto-advance again. */
    fun refresh() {
        // Removing first keeps repeated calls, such as from init and from attach, from stacking
        // two chains.
        handler.removeCallbacks(advance)
        // With zero or one item nothing is posted, so the carousel stays still.
        if (data.items.size > 1) handler.postDelayed(advance, ADVANCE_DELAY)
    }

    companion object {
        const val ADVANCE_DELAY = 3000L
    }
}
