package com.dalvolin.views.quran

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.adapters.quran.QuranicDuaAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.transition.MaterialSharedAxis

class QuranicDuaFragment: BaseRegularFragment() {

    /**
     * Looked up in the current view on each use, so a view made again after the back stack gets
     * the adapter. Each access has to follow onCreateView, because requireView throws while no
     * view exists.
     */
    private val quranicDuaList: RecyclerView
        get() = requireView().findViewById(R.id.quranicDuaList)

    /**
     * Enter slides forward along X. Exit, reenter and return use the backward direction, so going
     * back reverses the motion.
     */
    override fun setupTransitions() {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X,true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X,false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = layoutInflater.inflate(R.layout.fragment_quranic_dua,container,false)

        setupToolbar(0, 0, null, "Quranic Dua", true, layout)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        quranicDuaList.adapter = QuranicDuaAdapter()



    }
}
