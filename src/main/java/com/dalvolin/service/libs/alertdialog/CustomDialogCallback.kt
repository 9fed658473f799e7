package com.dalvolin.service.libs.alertdialog

/** Answers from a [CustomAlertDialog]. */
interface CustomDialogCallback {
    /** The confirming (right-hand) button was pressed. */
    fun onConfirmDelete()

    /** The cancelling (left-hand) button was pressed. */
    fun onDialogCancel()
}
