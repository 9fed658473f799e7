/*
 * Shows six fixed prayer-time sections, each with its own view type, so every section gets its own
 * holder. Creating a holder inflates a shared empty layout and points its AsyncViewStub at that
 * section's layout. The section is then bound as soon as the stub's view exists, either at once or
 * in the async callback. A counter shared by all sections tells the host listener when the sixth
 * one is bound. The binding RecyclerView asks for later does nothing.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.callback.ViewInflationListener
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.prayertimes.patch.ForbiddenTimes
import com.dalvolin.views.prayertimes.patch.OtherPrayerTimesloc
import com.dalvolin.views.prayertimes.patch.PrayerBannerLocationwise
import com.dalvolin.views.prayertimes.patch.PrayerTimeControlLocationwise
import com.dalvolin.views.prayertimes.patch.PrayerTimesLocationwise
import com.google.android.material.card.MaterialCardView

class LocationwisePrayerTimesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Both callbacks are read from CallBackProvider.fragment once, when the adapter is built, so
     * the fragment must be set first. If the fragment does not implement an interface, that
     * callback is null and its calls are skipped.
     */
    private val inflationListener: ViewInflationListener? =
        CallBackProvider.fragment as? ViewInflationListener
    private val callback: PrayerTimeAdapterCallback? =
        CallBackProvider.fragment as? PrayerTimeAdapterCallback
    private var inflatedCount = 0

    // Notifies the listener once all six sections have been inflated
    private fun onViewInflated() {
        // The counter is never reset, so after the sixth section every further inflation, such as
        // a recreated holder, notifies the listener again.
        inflatedCount++
        if (inflatedCount >= 6) {
            inflationListener?.onViewInflated()
        }
    }

    /**
     * The view type equals the position, from 0 to 5, so RecyclerView never reuses one section's
     * holder for another.
     */
    override fun getItemCount() = 6

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders returned from onCreateViewHolder have bindEnabled false, so this call returns at
        // once; the real binding already ran at creation.
        holder.bind(position, position)
    }

    /**
     * Instances built with bindEnabled true are throwaway and only fill a freshly inflated
     * section; the instance given to RecyclerView keeps the default false.
     */
    inner class ViewHolder(
        itemView: View,
        private val bindEnabled: Boolean = false
    ) : BaseViewHolder(itemView) {

        override fun bind(position: Int, index: Int) {
            if (!bindEnabled) return

            when (index) {

                // For sections 0 and 1, building the wrapper is the whole binding, and the wrapper
                // is discarded.
                0 -> PrayerBannerLocationwise(itemView)
                1 -> PrayerTimeControlLocationwise(itemView)
                2 -> {
                    PrayerTimesLocationwise(itemView).apply {
                        pageTitleText.text = itemView.context.resources.getString(R.string.prayer_times)
                        prayerTimeList.adapter = widget
                    }
                }
                4 -> ForbiddenTimes(itemView).bind()
                3 -> {
                    OtherPrayerTimesloc(itemView).apply {
                        title.text = itemView.context.getString(R.string.other_prayer_time)
                        prayerTimeList.adapter = adapter
                    }
                }

                5 -> {
                    val menLayout = itemView.findViewById<MaterialCardView>(R.id.menLayout)
                    val womenLayout = itemView.findViewById<MaterialCardView>(R.id.womenLayout)

                    // The men's card opens the muezzin directory with 0 and the women's card with
                    // 1; if there is no callback, taps do nothing.
                    menLayout.setOnClickListener {
                        callback?.goToMuezinDirectory(0)
                    }
                    womenLayout.setOnClickListener {
                        callback?.goToMuezinDirectory(1)
                    }
                }
            }
        }

    }

    /**
     * The position parameter is really the view type, which equals the adapter position. For
     * example, type 5 points the stub at prayer_times_muezzin_gender_select. If the stub's view
     * already exists, the section binds now; otherwise binding and the counter step run in the
     * inflateAsync callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseViewHolder {
        val v=LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.view_empty, parent, false)
        parent.context.getLocalContext().apply {
            when (position) {
                0 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    // The run block sets the layout before it yields inflatedView. A null
                    // inflatedView fails the View check and sends the section to inflateAsync.
                    if (stub.run { layoutRes = R.layout.prayer_times_banenr_location_wise; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }
                }
                1 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    if (stub.run { layoutRes = R.layout.prayer_times_controls_location_wise; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }
                }

                // Sections 2, 3 and 4 all load prayer_times_other_loc_wise and differ only in the
                // wrapper that bind uses.
                2 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    if (stub.run { layoutRes = R.layout.prayer_times_other_loc_wise; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }
                }

                3 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    if (stub.run { layoutRes = R.layout.prayer_times_other_loc_wise; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }
                }

                4 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    if (stub.run { layoutRes = R.layout.prayer_times_other_loc_wise; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }                }

                5 -> {
                    val stub = v.findViewById<AsyncViewStub>(R.id.widget)
                    if (stub.run { layoutRes = R.layout.prayer_times_muezzin_gender_select; inflatedView } is View)
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    else stub.inflateAsync { _, _, _ ->
                        ViewHolder(v,bindEnabled = true).bind(position,position).also { onViewInflated() }
                    }                }
            }
        }
        // The returned holder wraps the same view but has bindEnabled false, so later
        // onBindViewHolder calls cannot rebind it or attach listeners again.
        return ViewHolder(v)
    }
}
