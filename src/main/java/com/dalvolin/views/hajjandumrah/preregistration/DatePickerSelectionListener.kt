/*
 * Passes a Material date picker's confirmed selection, which may be null, straight on to the given
 * callback; every kind value leads to the same call with the same value.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DatePickerSelectionListener(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : MaterialPickerOnPositiveButtonClickListener<Any> {

    override fun onPositiveButtonClick(selection: Any?) {
        when (kind) {
            0 -> {
                callback(selection)
            }
            1 -> {
                callback(selection)
            }
            else -> {
                callback(selection)
            }
        }
    }
}
