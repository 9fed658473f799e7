/*
 * Reports the OptionList entry picked from a menu, with an optional untyped extra.
 */
package com.dalvolin.service.callback.common

import com.dalvolin.service.models.quran.OptionList

interface Common3DotMenuCallback {
    fun onMenuOptionSelected(option: OptionList,extra:Any?)
}
