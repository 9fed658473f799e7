package com.dalvolin.views.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common holder of the app's lists. An adapter calls the bind form its holders override; the
 * ones a holder does not override do nothing.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(position: Int) {}

    open fun bind(position: Int, viewType: Int) {}

    open fun onBind(position: Int) {}

    open fun onBind(position: Int, viewType: Int) {}
}
