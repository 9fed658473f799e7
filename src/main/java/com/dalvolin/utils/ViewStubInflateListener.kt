/*
 * Finishes an asynchronous inflation for an AsyncViewStub by putting the inflated view in the
 * stub's place in its parent. It then calls the optional finishedListener with the same arguments.
 */
package com.dalvolin.utils

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

class ViewStubInflateListener(
    val viewStub:AsyncViewStub,
    val finishedListener: AsyncLayoutInflater.OnInflateFinishedListener?
):AsyncLayoutInflater.OnInflateFinishedListener{

    override fun onInflateFinished(view: View, resId: Int, parent: ViewGroup?) {
        val viewStub = viewStub

        // A value of -1 keeps the inflated view's own id.
        if (viewStub.inflatedId != -1) {
            view.id = viewStub.inflatedId
        }

        // Find index BEFORE removing
        val indexToAddAt = parent?.let {
            val index = it.indexOfChild(viewStub)
            // removeViewInLayout removes the stub without requesting a new layout. With a null
            // parent nothing is removed or added, but finishedListener is still called.
            it.removeViewInLayout(viewStub)
            index
        }

// Add the inflated view back at the same position
        indexToAddAt?.let {
            parent!!.addView(view, it)

            // Carry the stub's margins over to the inflated view
            if (view.layoutParams is ViewGroup.MarginLayoutParams
                && viewStub.layoutParams is LinearLayout.LayoutParams) {
                val lpView = view.layoutParams as ViewGroup.MarginLayoutParams
                val lpStub = viewStub.layoutParams as LinearLayout.LayoutParams
                // Copies the view's size and margins, then sets each margin to the sum of both.
                // For example, a view top margin of 8 plus a stub top margin of 16 gives 24.
                // Margins are merged only when the stub has LinearLayout params.
                val mlp = LinearLayout.LayoutParams(lpView)
                mlp.setMargins(
                    lpView.leftMargin + lpStub.leftMargin,
                    lpView.topMargin + lpStub.topMargin,
                    lpView.rightMargin + lpStub.rightMargin,
                    lpView.bottomMargin + lpStub.bottomMargin
                )
                view.layoutParams = mlp
            }
        }

        finishedListener?.onInflateFinished(view, resId, parent)
    }
}
