/*
 * Renders a mixed list of dashboard Data entries, each with a layout chosen by its appDesign
 * string. Every position is its own view type, so onCreateViewHolder reads the entry straight from
 * items using the viewType it receives. It inflates a shared row, points the row's AsyncViewStub
 * at the design's layout and, once that child exists, binds a holder that hands the row to a
 * per-design helper. The holder returned to RecyclerView binds nothing itself.
 */
package com.dalvolin.views.adapters.dailydua

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.utils.wrapContext
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.dashboard.patch.DailyDua
import com.dalvolin.views.dashboard.patch.QuranicItem
import com.dalvolin.views.dashboard.patch.SingleCardList
import com.dalvolin.views.hajjandumrah.patch.HajjPackage
import com.dalvolin.views.hajjandumrah.patch.Menu

class AllDuaAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Filled by the caller. Entries are read by index from both the view type and the bind
     * position, so the list must match what the adapter last reported. An entry whose appDesign
     * matches no branch gets an empty row.
     */
    val items : ArrayList<Data> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returning the position makes every row its own view type, so a holder built for one position
     * is never reused for another. For example, with items [menu, Dua], position 1 gets type 1,
     * and onCreateViewHolder reads items[1] to pick daily_dua_home.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder RecyclerView gets has useCommonLayout false, so this call leaves the row as
        // onCreateViewHolder set it up.
        holder.bind(position, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val context = parent.context
        // Inflation uses the context from wrapContext instead of the parent's own.
        val wrappedContext: Context = context.wrapContext()
        val view =
            LayoutInflater.from(wrappedContext).inflate(R.layout.all_dua_adapter, parent, false)

        val asyncChildContainer: AsyncViewStub = view.findViewById(R.id.widget)

        // Each branch sets the stub's layoutRes and reads inflatedView. A non-null view means the
        // child already exists and the row is bound at once; otherwise the stub inflates it and
        // the listener binds when that finishes. Designs matching no branch leave the stub
        // untouched.
        when(items[viewType].appDesign){
            "menu" ->{
                // findViewById checks the view's own id first, so this yields the same stub as
                // asyncChildContainer, which the Dua branch uses directly.
                asyncChildContainer.findViewById<AsyncViewStub>(R.id.widget).also {
                    if ((it.run { layoutRes = R.layout.common_option_menu; inflatedView } as? View) != null) {
                        ViewHolder(view, true).bind(viewType, viewType)
                    } else {
                        it.inflate(
                            object :
                                AsyncLayoutInflater.OnInflateFinishedListener {
                                override fun onInflateFinished(
                                    inflatedView: View,
                                    resId: Int,
                                    parent: ViewGroup?,
                                ) {
                                    // Binding runs from the inflate callback on a separate holder
                                    // over the same row view, with useCommonLayout true so bind
                                    // does the work.
                                    val holder = ViewHolder(view, true)
                                    holder.bind(viewType, viewType)
                                }
                            },
                        )
                    }
                }
            }
            "SingleImage" ->{
                asyncChildContainer.findViewById<AsyncViewStub>(R.id.widget).also {
                    if ((it.run { layoutRes = R.layout.editorial_item_picture_full_width; inflatedView } as? View) != null) {
                        ViewHolder(view, true).bind(viewType, viewType)
                    } else {
                        it.inflate(
                            object :
                                AsyncLayoutInflater.OnInflateFinishedListener {
                                override fun onInflateFinished(
                                    inflatedView: View,
                                    resId: Int,
                                    parent: ViewGroup?,
                                ) {
                                    val holder = ViewHolder(view, true)
                                    holder.bind(viewType, viewType)
                                }
                            },
                        )
                    }
                }
            }
            "CommonCardList", "HajjPackage" ->{
                // HajjPackage shares the card layout with CommonCardList and adds its own part in
                // bind.
                asyncChildContainer.findViewById<AsyncViewStub>(R.id.widget).also {
                    if ((it.run { layoutRes = R.layout.common_option_single_item_card_menu; inflatedView } as? View) != null) {
                        ViewHolder(view, true).bind(viewType, viewType)
                    } else {
                        it.inflate(
                            object :
                                AsyncLayoutInflater.OnInflateFinishedListener {
                                override fun onInflateFinished(
                                    inflatedView: View,
                                    resId: Int,
                                    parent: ViewGroup?,
                                ) {
                                    val holder = ViewHolder(view, true)
                                    holder.bind(viewType, viewType)
                                }
                            },
                        )
                    }
                }
            }
            "Dua" ->{
                asyncChildContainer.also {
                    if ((it.run { layoutRes = R.layout.daily_dua_home; inflatedView } as? View) != null) {
                        ViewHolder(view, true).bind(viewType, viewType)
                    } else {
                        it.inflate(
                            object :
                                AsyncLayoutInflater.OnInflateFinishedListener {
                                override fun onInflateFinished(
                                    inflatedView: View,
                                    resId: Int,
                                    parent: ViewGroup?,
                                ) {
                                    val holder = ViewHolder(view, true)
                                    holder.bind(viewType, viewType)
                                }
                            },
                        )
                    }
                }
            }
        }

        // This holder keeps useCommonLayout false; the row's content was bound by the holders
        // created above.
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View, val useCommonLayout: Boolean = false) :
        BaseViewHolder(itemView) {
        val menuIcon: Lazy<AppCompatImageView> =
            lazy { itemView.findViewById<AppCompatImageView>(R.id.menu_icon) }
        val menuTitile: Lazy<AppCompatTextView> =
            lazy { itemView.findViewById<AppCompatTextView>(R.id.menu_title) }

        override fun bind(position: Int, viewType: Int) {
            if (useCommonLayout){
                // The position argument indexes items; the second argument is not read.
                val data = items[position]
                when(data.appDesign){
                    "menu" ->{
                        Menu(itemView,data.items)
                    }
                    "Dua" ->{
                         DailyDua(itemView,data)
                    }
                    "SingleImage" ->{
                         QuranicItem(itemView).load(data.items)
                    }
                    "CommonCardList" ->{
                        SingleCardList(itemView,data).bind()
                    }
                    "HajjPackage" ->{
                        // The card list is bound first, then HajjPackage is built with the entry's
                        // title and the hajj menu icon.
                        SingleCardList(itemView,data).bind()
                        HajjPackage(itemView, data.title, R.drawable.ic_menu_hajj)
                    }
                }
            }
        }
    }
}
