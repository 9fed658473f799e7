/*
 * Builds a toast's view in code: a horizontal row with a 24dp icon and a coloured message on a
 * white card with 12dp rounded corners, shown for a short time near the bottom of the screen.
 */
package com.dalvolin.utils.toast

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dalvolin.utils.dpToPx

/** A short toast with an icon and the message in a colour, on a white rounded card. */
object CustomToast {

    /**
     * Setting a custom view on a Toast is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun show(iconRes: Int, textColorRes: Int, context: Context, message: String) {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // dpToPx reads the system display metrics, not this context's, so these sizes ignore
            // any density override on the context.
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
            background = GradientDrawable().apply {
                setColor(android.graphics.Color.WHITE)
                cornerRadius = dpToPx(12).toFloat()
            }
            addView(ImageView(context).apply { setImageResource(iconRes) }, LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)))
            addView(TextView(context).apply {
                text = message
                setTextColor(ContextCompat.getColor(context, textColorRes))
                setPadding(dpToPx(8), 0, 0, 0)
            })
        }
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = layout
            // Centred across the screen and lifted 64dp above the bottom edge.
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(64))
        }.show()
    }
}
