package com.dalvolin.views.payment

import android.view.View
import androidx.navigation.fragment.findNavController

/**
 * Both paths pop back to the destination built from navArgs and keep it on the stack. Only
 * non-zero codes also clear the dialog reference.
 */
class GooglePayClickListener(
    val fragment: GooglePayFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.dialog?.dismiss()
                val direction = fragment.navArgs().toNavDirections()
                fragment.findNavController().popBackStack(direction.actionId,false)
            }
            else -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
                val direction = fragment.navArgs().toNavDirections()
                fragment.findNavController().popBackStack(direction.actionId,false)
            }
        }
    }
}
