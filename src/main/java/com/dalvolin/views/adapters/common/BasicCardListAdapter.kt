/*
 * Shows a list of Data rows in two layouts chosen by each row's category. Rows whose category is
 * exactly "prayerchart" use item_quranic with a fixed prayer icon, and every other row uses
 * layout_faq, which shows the category text. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes that same type into the holder's bind,
 * so all three must agree on the values 1 and 2. Taps on a prayer-chart row go to the
 * BasicCardListCallback taken from CallBackProvider.
 */
package com.dalvolin.views.adapters.common

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.dalvolin.R
import com.dalvolin.service.callback.common.BasicCardListCallback
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.dashboard.patch.QuranicItem

class BasicCardListAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val prayerChartViewType = 2
    /**
     * Assigning a new list here does not notify RecyclerView; there is no setter logic.
     */
    var items: List<Data> = mutableListOf()

    private companion object {
        const val defaultType = 0
    }

    /**
     * Resolved once, when the adapter is constructed. If the fragment held by CallBackProvider at
     * that moment does not implement BasicCardListCallback, this is null and prayer-chart taps do
     * nothing.
     */
    val callback: BasicCardListCallback? = (CallBackProvider.fragment as? BasicCardListCallback)


    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {

        override fun bind(position: Int, viewType: Int) {
            when (viewType) {
                1->{
                    val menuName= itemView.findViewById<AppCompatTextView>(R.id.menuName)
                   menuName.text= items[bindingAdapterPosition].category

                    itemView.setOnClickListener {
                    }
                }
                prayerChartViewType -> {

                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
                    // Captured here so that the click listener reports the row that was bound.
                    val data = items[bindingAdapterPosition]

                    // A new QuranicItem wraps the row on every bind, and initView runs before any
                    // of its views are read.
                    val item =QuranicItem(itemView)
                    item.initView()

                    item.secondaryIcon?.hide()
                    item.secondaryText?.hide()
                    item.titleText?.hide()
                    item.subtitleText?.hide()
                    item.actionButton?.hide()

                    // Coil loads the bundled ic_prayer_svg resource into the icon asynchronously.
                    // Nothing is requested if the icon view is null.
                    item.icon?.let {
                        val imageLoader = Coil.imageLoader(it.context)
                        val request = ImageRequest.Builder(it.context)
                            .data(R.drawable.ic_prayer_svg)
                            .target(it)
                            .build()
                        imageLoader.enqueue(request)
                    }

                     item.itemView.setOnClickListener {
                         callback?.onBasicCardSelected(data)
                     }

                }
            }

        }

    }

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) items.size else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: the category "prayerchart" gives 2 and the item_quranic layout. "PrayerChart"
        // or any other value gives 1 and layout_faq, because the comparison is exact. defaultType
        // 0 is returned only when items is empty, and then getItemCount is also 0.
        return if (items.isNotEmpty() && items[position].category !="prayerchart") {
            1
        } else if (items.isNotEmpty() && items[position].category =="prayerchart") {
            prayerChartViewType
        } else {
            defaultType
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, getItemViewType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {


        val inflatedLayout = when (viewType) {

            1 -> {
                R.layout.layout_faq
            }
            prayerChartViewType->{
                R.layout.item_quranic
            }

            else -> {
                // This is reached only for a type other than 1 or 2, such as defaultType.
                throw IllegalArgumentException("Invalid type")
            }
        }
        val v =
            LayoutInflater.from(parent.context).inflate(inflatedLayout, parent, false)

        Log.e("ALLAH99","CREATED")

         return ViewHolder(v)
    }


}
