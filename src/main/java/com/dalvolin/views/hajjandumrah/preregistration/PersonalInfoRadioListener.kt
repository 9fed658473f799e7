/*
 * Switches the personal-info form's labels, inputs and photo containers whenever the identity or
 * marital status radio group changes, and kind, fixed at construction, picks the group.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.widget.RadioGroup
import com.dalvolin.utils.hide
import com.dalvolin.utils.show

// kind 0 handles the identity document group, any other kind the marital status group
class PersonalInfoRadioListener(val fragment: PersonalInfoFragment, val kind: Int) : RadioGroup.OnCheckedChangeListener {

    /**
     * Both outcomes of each branch set all the affected views, so repeated or reversed selections
     * always leave one consistent set of views visible.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val f = fragment
                // 2131363371 is the NID radio button
                if (checkedId == 2131363371) {
                    f.tvIndentityNumber.text = f.localContext.getString(2132018102)
                    f.nidInputLayout.show()
                    f.bcInputLayout.hide()
                    // The attach-photo label uses the same string resource as
                    // PersonalInfoClickListener's toast for a missing NID attachment.
                    f.tvAttachPhoto.text = f.localContext.getString(2132018081)
                    f.containerNidPhoto.show()
                    f.containerBcPhoto.hide()
                } else {
                    f.tvIndentityNumber.text = f.localContext.getString(2132018084)
                    f.nidInputLayout.hide()
                    f.bcInputLayout.show()
                    f.tvAttachPhoto.text = f.localContext.getString(2132018080)
                    f.containerNidPhoto.hide()
                    f.containerBcPhoto.show()
                }
            }
            else -> {
                val f = fragment
                // 2131363370 is the married radio button
                if (checkedId == 2131363370) {
                    f.tvMaritalStatusName.text = f.localContext.getString(2132018111)
                    f.etMaritalStatusName.hint = f.localContext.getString(2132017566)
                } else {
                    f.tvMaritalStatusName.text = f.localContext.getString(2132018090)
                    f.etMaritalStatusName.hint = f.localContext.getString(2132017564)
                }
            }
        }
    }
}
