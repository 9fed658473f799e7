/*
 * Looks up the views of a qibla dashboard card from its root view and exposes them, together with
 * the fragment callback, for other code to fill in; it binds no data itself.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.utils.singleton.CallBackProvider

class Compass(val itemView: View) {

    val container: ConstraintLayout? = itemView.findViewById(R.id.sharedFrameWrapper)

    val primaryText: AppCompatTextView? = itemView.findViewById(R.id.qibla_main_text)

    val secondaryText: AppCompatTextView? =
        itemView.findViewById(R.id.qibla_secondary_text)

    val icon: AppCompatImageView? = itemView.findViewById(R.id.icon)

    val subtitle: AppCompatTextView? = itemView.findViewById(R.id.itemTitle)

    private val background: AppCompatImageView
            = itemView.findViewById(R.id.compassBg)

    /**
     * Null when CallBackProvider.fragment is not a DashboardPatchCallback, because of the safe
     * cast.
     */
    val callback =
        CallBackProvider.fragment as? DashboardPatchCallback
}
