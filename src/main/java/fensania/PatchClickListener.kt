/*
 * Handles clicks on a rich-content patch: mode 0 flips the data's expanded flag, rebinds the view
 * and reports the new state, and other modes report the data as selected.
 */
package fensania

import android.view.View
import com.dalvolin.views.common.subcatcardlist.patch.RichContentPatch

class PatchClickListener(
    private val patch: RichContentPatch,
    private val mode:Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Without data there is nothing to toggle or report.
                val data = patch.data ?: return
                data.isExpanded = !data.isExpanded
                patch.cardView?.cardElevation = 1f
                patch.bind()
                patch.callback?.onQuantityChanged(patch.position, data.isExpanded)
            }
            else -> {
                patch.data?.let { patch.callback?.onAnimalSelected(it) }
            }
        }

    }
}
