/*
 * Builds a confirmation dialog in code, with a bold title, a message and a row of cancel and
 * confirm buttons, and sends button presses to a CustomDialogCallback. setup dismisses any earlier
 * dialog and builds a new one, and show does setup and then shows it. The stored cancelable flag
 * outlives each rebuild, so setCancelable can be called before or after setup. The buttons never
 * close the dialog themselves; the callback or caller has to call dismiss.
 */
package com.dalvolin.service.libs.alertdialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvolin.utils.dpToPx
import com.google.android.material.button.MaterialButton

/**
 * A confirmation dialog with a title, a message, a cancel and a confirm button; the answers go to
 * a [CustomDialogCallback]. One dialog is shared: [getInstance] and the companion [show] reach
 * the same one.
 */
class CustomAlertDialog {

    /**
     * The dialog built by the last setup, or null before the first one.
     */
    private var dialog: AlertDialog? = null
    private var submitButton: MaterialButton? = null
    /**
     * Kept apart from the dialog so that the next setup applies it to the newly built dialog.
     */
    private var cancelable = true

    /**
     * Always returns the companion's shared object, even when called on a different
     * CustomAlertDialog.
     */
    fun getInstance(): CustomAlertDialog = instance

    /** Builds the dialog without showing it. */
    fun setup(
        callback: CustomDialogCallback,
        context: Context,
        cancelText: String,
        confirmText: String,
        title: String,
        message: String
    ) {
        // Closes the previous dialog before it is replaced, so the old one does not stay on screen
        // unreachable.
        dialog?.dismiss()
        val padding = dpToPx(20)
        val cancelButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = cancelText
            // Only reports the press; the dialog stays open until someone calls dismiss.
            setOnClickListener { callback.onDialogCancel() }
        }
        val confirmButton = MaterialButton(context).apply {
            text = confirmText
            setOnClickListener { callback.onConfirmDelete() }
        }
        // Keeps the confirm button so that callers can reach it after setup through
        // getSubmitButton.
        submitButton = confirmButton
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = title
                setTypeface(typeface, Typeface.BOLD)
                textSize = 18f
            })
            addView(TextView(context).apply {
                text = message
                setPadding(0, dpToPx(8), 0, dpToPx(16))
            })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                addView(cancelButton)
                addView(confirmButton, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = dpToPx(12) })
            })
        }
        // Applies the stored flag, so a setCancelable(false) made before this setup still holds.
        dialog = AlertDialog.Builder(context).setView(content).create().apply { setCancelable(cancelable) }
    }

    fun show(
        callback: CustomDialogCallback,
        context: Context,
        cancelText: String,
        confirmText: String,
        title: String,
        message: String
    ) {
        setup(callback, context, cancelText, confirmText, title, message)
        dialog?.show()
    }

    /**
     * Shows the dialog from the last setup again; does nothing if setup was never called.
     */
    fun showDialog() {
        dialog?.show()
    }

    fun getSubmitButton(): MaterialButton? = submitButton

    /** Whether back and outside taps close the dialog. */
    fun setCancelable(value: Boolean) {
        cancelable = value
        dialog?.setCancelable(value)
    }

    fun setDismissible(value: Boolean) = setCancelable(value)

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        /**
         * The one object behind getInstance and the companion show.
         */
        private val instance = CustomAlertDialog()

        fun show(
            callback: CustomDialogCallback,
            context: Context,
            cancelText: String,
            confirmText: String,
            title: String,
            message: String
        ) = instance.show(callback, context, cancelText, confirmText, title, message)
    }
}
