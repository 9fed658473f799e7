package com.dalvolin.views.base

/**
 * Receives the taps on the two action icons that BaseRegularFragment.setupToolbar puts in the
 * action bar: the first icon opens the options dialog, the second one the secondary action.
 */
interface OtherFagmentActionCallback {
    fun showOptionsDialog()
    fun onSecondaryAction() {}
}
