/*
 * Lists the picker's countries as plain text rows and narrows them on search. filter replaces
 * ccpFilter and redraws everything, and binding reads from ccpFilter, so positions always refer to
 * the filtered list.
 */
package com.dalvolin.service.libs.ccp

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.utils.dpToPx

/** The country rows of the picker; [ccpFilter] is the list now shown (after the search). */
class CcpAdapter(private val countries: List<CcpModel>, val callback: CcpCallback) :
    RecyclerView.Adapter<CcpAdapter.ViewHolder>() {

    /**
     * Starts as the full list. Only filter replaces it.
     */
    var ccpFilter: List<CcpModel> = countries
        private set

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Keeps the countries whose name or dial code contains [query]. */
    fun filter(query: String) {
        /**
         * "+88" becomes "88", which keeps Bangladesh ("880") through the dial-code prefix match.
         * Name matching ignores case, so "in" keeps India.
         */
        val q = query.trim().removePrefix("+")
        ccpFilter = if (q.isEmpty()) countries
        else countries.filter { it.name.contains(q, ignoreCase = true) || it.code.startsWith(q) }
        /**
         * The whole list is redrawn, so each row is bound again with its position in the new
         * ccpFilter.
         */
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = ccpFilter[position]
        holder.textView.text = "${country.name} (+${country.code})"
        // The position is taken at bind time. That is safe here because every filter change
        // rebinds all rows.
        holder.textView.setOnClickListener(AdapterClickListener(this, position, 0))
    }

    override fun getItemCount(): Int = ccpFilter.size
}
