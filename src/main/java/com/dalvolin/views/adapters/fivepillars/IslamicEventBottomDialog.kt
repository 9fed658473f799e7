package com.dalvolin.views.adapters.fivepillars

import android.content.Context
import android.text.Html
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.loadImage
import com.dalvolin.viewmodels.HomeViewModel
import com.dalvolin.views.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * Shows one entry (a pillar or an Islamic event) in a bottom sheet: its picture, its title and its
 * description, which may hold HTML. Its button hands the entry on to the screen's
 * FivePillarsCallback (ClickDispatcher kind 2), which opens the pillar's page.
 */
object IslamicEventBottomDialog {

    fun show(context: Context, data: IslamicEventListResponse.Data) {
        val padding = 16.dpToPx()
        val image = AppCompatImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180.dpToPx())
            loadImage("https://content.example/" + data.imageurl, false, true)
        }
        val title = AppCompatTextView(context).apply {
            text = data.category
            textSize = 18f
            setPadding(0, padding, 0, padding / 2)
        }
        val description = AppCompatTextView(context).apply {
            text = Html.fromHtml(data.desc, Html.FROM_HTML_MODE_LEGACY)
        }
        val open = MaterialButton(context).apply { setText(R.string.open_details) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(image)
            addView(title)
            addView(description)
            addView(open)
        }

        BottomSheetDialog(context).apply {
            setContentView(NestedScrollView(context).apply { addView(content) })
            open.setOnClickListener { view ->
                dismiss()
                // A neighbouring home tab may have registered itself since: the shown tab takes the
                // callbacks back first.
                MainActivity.instance?.let { ViewModelProvider(it)[HomeViewModel::class.java].callbackRefreshLiveData.value = true }
                ClickDispatcher(data, 2).onClick(view)
            }
            show()
        }
    }
}
