package com.dalvolin.views.common

import android.view.View
import com.dalvolin.BaseApplication
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.stateList
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Makes [anchor] open the list of districts; the one picked goes to the current fragment's
 * RamadanCallback.onStateChanged and stays checked the next time the list opens.
 */
class CommonStateList(private val anchor: View) {

    private var selected: StateModel? = null

    init {
        anchor.setOnClickListener { showList() }
    }

    private fun showList() {
        val states = stateList
        val names = states.map {
            if (BaseApplication.language == "bn") it.statebn else it.state
        }.toTypedArray()
        MaterialAlertDialogBuilder(anchor.context)
            .setSingleChoiceItems(names, states.indexOf(selected)) { dialog, which ->
                dialog.dismiss()
                val state = states[which]
                selected = state
                (CallBackProvider.fragment as? RamadanCallback)?.onStateChanged(state)
            }
            .show()
    }

    fun setSelectedState(state: StateModel) {
        selected = state
    }
}
