/*
 * Lists the tarawih nights: it fetches the para list and shows one row per juz. The first line of
 * each row is a night label built from the juz id, and the second is the juz name in the page's
 * language. It builds its own QuranRepository from the application's service instead of using a
 * view model.
 */
package com.dalvolin.views.quran

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.quran.qurangm.paralist.Data
import com.dalvolin.service.repository.QuranRepository
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.launch

/** Tarawih: the juz recited on each night of Ramadan, one juz a night. */
class TarawihFragment: BaseRegularFragment() {

    /**
     * Looked up again on every read through requireView, so it must only be read while the view
     * exists. The coroutine below meets this because it dies with the view.
     */
    private val tarawihList: RecyclerView
        get() = requireView().findViewById(R.id.tarawihList)

    /**
     * Shared-axis slides along X: entering moves forward, and exit, reenter and return move
     * backward.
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
        val layout = layoutInflater.inflate(R.layout.fragment_tarawih,container,false)

        // The toolbar title comes from localContext, so it follows the page's language.
        setupToolbar(0, 0, null, localContext.getString(R.string.tarawih), true, layout)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // On failure nothing is shown; the list keeps no adapter.
            val result = QuranRepository(BaseApplication.instance.deenService).getParaList(language)
            if (result is ApiResource.Success) tarawihList.adapter = TarawihAdapter(result.data.data)
        }
    }

    private inner class TarawihAdapter(val juzList: List<Data>) : RecyclerView.Adapter<BaseViewHolder>() {
        /** The page's language, made once for all the nights' labels. */
        private val pageContext = localContext
        /**
         * Each juz is one row and one night.
         */
        override fun getItemCount() = juzList.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val juz = juzList[position]
            // The night number is the juz id with its digits localized, so juz 3 is labelled as
            // the third night.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = pageContext.getString(R.string.tarawih_night, juz.juzId.toString().localizeDigits())
            // "en" picks the English name; every other language gets juzName_bn.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = if (language == "en") juz.juzName_en else juz.juzName_bn
        }
    }
}
