/*
 * Shows dashboard billboard items, each as one of three layouts: a prayer-times panel, a Ramadan
 * panel or a clickable banner image. Until updatePrayerTimes runs, "pt" and "rr" items are
 * filtered out; that call switches to the full list. Bound panels store themselves as weak
 * references in DashboardBillboardPatchClass, which is how later updates reach them. Clicks and
 * the patch start go to a DashboardPatchCallback taken from CallBackProvider.fragment.
 */
package com.dalvolin.views.adapters.dashboard

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.sdk.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.weakref.dashboard.DashboardBillboardPatchClass
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.dashboard.patch.PrayerTime
import com.dalvolin.views.dashboard.patch.RamadanBillboard
import java.lang.ref.WeakReference

class DashboardBillboardAdapter(private val BillBoardData: List<Item>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Resolved once, at construction; stays null when no fragment is set or it is not a
     * DashboardPatchCallback, and every callback call is then skipped.
     */
    val callback: DashboardPatchCallback? =
        if (CallBackProvider.fragment != null && CallBackProvider.fragment is DashboardPatchCallback)
            CallBackProvider.fragment as DashboardPatchCallback
        else null

    private var prayerTimes: PrayerTimesResponse? = null
    var countryName: String? = null

    /**
     * prayerTimes is still null when this initializer runs, so items always starts without "pt"
     * and "rr" rows; for example, 5 items with one of each start as 3 rows.
     */
    var items = if (prayerTimes == null) {
        BillBoardData.filter { it.contentType != "pt" && it.contentType != "rr" }
    } else {
        BillBoardData
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }

    val ramadanViewType = 2


    /**
     * Switches items to the full list including "pt" and "rr"; the rows are redrawn when that adds
     * rows, else only a changed country rebinds the "pt" row.
     */
    fun updatePrayerTimes(prayerTimes: PrayerTimesResponse?, countryname: String) {
        this.prayerTimes = prayerTimes
        // True when the filtered list was shorter, meaning the source holds a "pt" or "rr" item;
        // with 5 source items and 3 shown, the whole list is redrawn.
        val added = items.size != BillBoardData.size
        this.items = BillBoardData
        if (added) notifyDataSetChanged()
        val list = BillBoardData
        // Only a change from an earlier non-null country rebinds the "pt" row, so the first call
        // never does; indexOfFirst gives -1 when no "pt" item exists.
        this.countryName?.let {
            if (countryname != it) {
                this.countryName = countryname
                val i = list.indexOfFirst { it.contentType == "pt" }
                notifyItemChanged(i)
            }
        }

        this.countryName = countryname


        DashboardBillboardPatchClass.prayerTimeRef?.get()?.apply {
            this.prayerTimes = prayerTimes
            this.update()
        }

        // Always check for Ramadan
        DashboardBillboardPatchClass.ramadanBillboardRef?.get()?.updateBillboard(prayerTimes)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // "pt" and "rr" items get their panels only while prayer times are set; after
            // updatePrayerTimes(null, ...) they stay in the list but render as type 1 banners.
            items[position].contentType == "pt" && prayerTimes != null -> 0
            (items[position].contentType == "rr" && prayerTimes != null) -> ramadanViewType
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, getItemViewType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId: Int = when (viewType) {
            0 -> {
                R.layout.view_dashboard_billboard_prayertimes
            }

            ramadanViewType -> {
                R.layout.view_dashboard_billboard_ramadan
            }

            1 -> {
                R.layout.view_dashboard_billboard
            }

            else -> throw IllegalArgumentException("Invalid type")
        }

        val view =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return ViewHolder(view)
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Lazy and nullable, because findViewById returns null in layouts without anchorBanner.
         */
        private val billboardBanner: AppCompatImageView? by lazy {
            itemView.findViewById<AppCompatImageView>(R.id.anchorBanner)
        }

        override fun bind(position: Int, viewType: Int) {

            val data = items[absoluteAdapterPosition]

            when (viewType) {
                /*prayer times billboard*/
                DEFAULT_TYPE -> {
                    // The new PrayerTime is held only through this weak reference, so it may be
                    // collected; get() then returns null and updatePrayerTimes skips its refresh.
                    DashboardBillboardPatchClass.prayerTimeRef =
                        WeakReference(PrayerTime(itemView, prayerTimes)).apply {
                            get()?.update()
                        }
                    callback?.onPatchStart()
                }


                1 -> {
                    billboardBanner?.loadImage("${data.contentBaseUrl}/${data.imageurl1}", false, true)
                    Log.e("CoilImageLoad", "${data.contentBaseUrl}/${data.imageurl1}")

                    billboardBanner?.setOnClickListener {
                        callback?.onItemPatched(data, data.contentType)
                    }

                }

                /* Ramadan Billboard View Type */
                ramadanViewType -> {
                    // The Ramadan panel starts with updateBillboard(null) until updatePrayerTimes
                    // passes times in.
                    prayerTimes?.let { time ->
                        DashboardBillboardPatchClass.ramadanBillboardRef = WeakReference(
                            RamadanBillboard(
                                itemView,
                                time,
                                data
                            )
                        ).apply {
                            get()?.updateBillboard(null)
                        }
                    }
                }
            }


            // Margins are set again on every bind, because holders move between positions.
            // Position 0 takes the first branch even when it is also the last, so a single item
            // gets 16dp start and 4dp end.
            when (position) {
                0 -> {
                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = 16.dpToPx()
                        marginEnd = 4.dpToPx()
                    }
                }

                items.size - 1 -> {
                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = 4.dpToPx()
                        marginEnd = 16.dpToPx()
                    }
                }

                else -> {
                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = 4.dpToPx()
                        marginEnd = 4.dpToPx()
                    }
                }
            }
        }
    }
}
