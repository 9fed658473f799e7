/*
 * Edit-wizard version of the personal-information form: each kind code the form passes becomes an
 * edit click or radio listener built around this fragment.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.view.View
import android.widget.RadioGroup
import dagger.hilt.android.AndroidEntryPoint

/** The first step of editing a pre-registration (see [PersonalInfoEditClickListener]). */
@AndroidEntryPoint
class PersonalInfoEditFragment : Hilt_PersonalInfoEditFragment() {

    override fun clickListener(kind: Int): View.OnClickListener = PersonalInfoEditClickListener(this, kind)

    override fun radioListener(kind: Int): RadioGroup.OnCheckedChangeListener = PersonalInfoEditRadioListener(this, kind)
}
