package com.dalvolin.views.adapters.allah99names

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.Allah99NameCallback
import com.dalvolin.service.network.response.allah99name.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The names of Allah with their serial, Arabic, transliteration and meaning. While [isLoadMore] is
 * set the last row shows its loading view, and a tap asks [callback] for more names instead of
 * opening one.
 */
class Allah99NamesHomeAdapter(val items: ArrayList<Data> = arrayListOf()) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var isLoadMore = false

    /** Gets the clicks and the bind/attach events; read from the current fragment. */
    var callback: Allah99NameCallback? = CallBackProvider.fragment as? Allah99NameCallback

    /** Gets the row removals of the home widget. */
    var itemCallback: Allah99NameCallback? = callback

    override fun getItemCount(): Int = items.size

    /** Binds every row again, e.g. after [items] or [isLoadMore] changed. */
    fun refresh() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_allah_99_name, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        callback?.onViewHolderAttached(holder)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val loadingView: View = itemView.findViewById(R.id.progress)
        val contentView: View = itemView.findViewById(R.id.container)
        private val nameCount: AppCompatTextView = itemView.findViewById(R.id.nameCount)
        private val nameArabic: AppCompatTextView = itemView.findViewById(R.id.nameArabic)
        private val nameEnglish: AppCompatTextView = itemView.findViewById(R.id.nameEnglish)
        private val nameBangla: AppCompatTextView = itemView.findViewById(R.id.nameBangla)

        override fun bind(position: Int) {
            val item = items[position]
            // While more names are loading, the last row shows the loading view.
            val loading = isLoadMore && position == items.size - 1
            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
            contentView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            nameCount.text = item.serial.toString().localizeDigits()
            nameArabic.text = item.arabic
            nameEnglish.text = item.name
            nameBangla.text = item.meaning

            itemView.setOnClickListener(AdapterClickListener(0, this@Allah99NamesHomeAdapter, this, item))
            callback?.onNameBound(this)
        }
    }
}
