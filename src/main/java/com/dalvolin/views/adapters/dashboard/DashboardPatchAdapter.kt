package com.dalvolin.views.adapters.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.dashboard.patch.Allah99Names
import com.dalvolin.views.dashboard.patch.Billboard
import com.dalvolin.views.dashboard.patch.Compass
import com.dalvolin.views.dashboard.patch.DailyDua
import com.dalvolin.views.dashboard.patch.Favorite
import com.dalvolin.views.dashboard.patch.Menu
import com.dalvolin.views.dashboard.patch.PrayerTime
import com.dalvolin.views.dashboard.patch.PrayerTimeLocationwise
import com.dalvolin.views.dashboard.patch.QuranicItem
import com.dalvolin.views.dashboard.patch.Quiz
import com.dalvolin.views.dashboard.patch.Ramadan
import com.dalvolin.views.dashboard.patch.RecentQuran
import com.dalvolin.views.dashboard.patch.SingleCardList
import com.dalvolin.views.dashboard.patch.Tasbeeh
import java.lang.ref.WeakReference

/**
 * The dashboard's sections ("patches"). Each row is one server-sent [Data] whose appDesign picks
 * the layout and the patch class that fills it; the layout is inflated off the main thread into
 * the row's stub and bound when it is in place. A design not listed here leaves its row empty.
 */
class DashboardPatchAdapter(val items: List<Data>) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The current fragment, when it takes patch clicks; read once, at construction. */
    val callback: DashboardPatchCallback? =
        com.dalvolin.utils.singleton.CallBackProvider.fragment as? DashboardPatchCallback

    /** The day's prayer times and location label, for patches bound after they arrived. */
    var prayerTimes: PrayerTimesResponse? = null
        set(value) {
            field = value
            prayerTimePatches.forEach { it.get()?.apply { prayerTimes = value; update() } }
        }
    private val prayerTimePatches = mutableListOf<WeakReference<PrayerTime>>()
    var billboardExtra: String = ""
    private var state: StateModel? = null

    override fun getItemCount(): Int = items.size

    /** Each position is its own view type, so a holder is only reused for its own row. */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val row = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val layout = layoutOf(items[viewType].appDesign)
        if (layout != 0) {
            val stub = AsyncViewStub(parent.context)
            row.addView(stub)
            stub.layoutRes = layout
            stub.inflate(
                when (items[viewType].appDesign) {
                    "Billboard" -> DashboardPatchStubListener7(this, row, viewType)
                    "menu", "Dua", "SingleImage", "CommonCardList", "Favorite", "RecentQuran" ->
                        DashboardPatchStubListener8(this, row, viewType)
                    else -> DashboardPatchStubListener9(this, row, viewType)
                }
            )
        }
        // This holder only holds the row; the content is bound once the layout is inflated.
        return ViewHolder(row)
    }

    private fun layoutOf(appDesign: String): Int = when (appDesign) {
        "Billboard" -> R.layout.dashboard_patch_billboard
        "menu", "Quiz", "Allah99Names" -> R.layout.common_option_menu
        "Dua" -> R.layout.daily_dua_home
        "SingleImage" -> R.layout.editorial_item_picture_full_width
        "CommonCardList", "Favorite", "RecentQuran" -> R.layout.common_option_single_item_card_menu
        "PrayerTime", "PrayerTimeLocationwise" -> R.layout.dashboard_patch_prayertime
        "Compass" -> R.layout.dashboard_patch_compass
        "Tasbeeh" -> R.layout.dashboard_patch_tasbeeh
        "Ramadan" -> R.layout.dashboard_patch_ramadan
        else -> 0
    }

    /** Shows the user's district on the Ramadan patch, now and when it is bound later. */
    fun updateState(state: StateModel) {
        this.state = state
        DashboardPatchClass.ramadan?.get()?.updateState(state)
    }

    /** Only holders made with [inflated] true fill in content. */
    inner class ViewHolder(itemView: View, private val inflated: Boolean = false) :
        BaseViewHolder(itemView) {

        fun bindPatch(position: Int, viewType: Int) {
            if (!inflated) return
            val data = items[position]
            // The patches read their callback from CallBackProvider when they are built, and a
            // neighbouring tab may have taken it while the layout was inflated; a row that loads
            // once the dashboard is no longer the page shown leaves it to that page.
            callback?.takeIf { (it as? androidx.fragment.app.Fragment)?.isResumed != false }
                ?.let { com.dalvolin.utils.singleton.CallBackProvider.setFragment(it) }
            // The row holds its patch, so the weak references to it live as long as the row.
            itemView.tag = when (data.appDesign) {
                "Billboard" -> {
                    val billboard = Billboard(itemView, data.items)
                    DashboardPatchClass.billboardRef = WeakReference(billboard)
                    prayerTimes?.let { billboard.updatePrayerTimes(it, billboardExtra) }
                    billboard
                }
                "menu" -> Menu(itemView, data)
                "Dua" -> DailyDua(itemView, data)
                "SingleImage" -> QuranicItem(itemView).load(data.items)
                "CommonCardList" -> SingleCardList(itemView, data).bind()
                "Favorite" -> Favorite(itemView, data.title, data.items, -1).bind()
                "RecentQuran" -> RecentQuran(itemView, data).list.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = FavoriteAdapter(data.items)
                }
                "PrayerTime" -> PrayerTime(itemView, prayerTimes).apply {
                    update()
                    prayerTimePatches.add(WeakReference(this))
                }
                "PrayerTimeLocationwise" -> PrayerTimeLocationwise(itemView, prayerTimes).apply {
                    prayerTimePatches.add(WeakReference(prayerTime))
                }
                "Compass" -> {
                    val compass = Compass(itemView)
                    compass.subtitle?.text = data.title
                    data.items.firstOrNull()?.let { item ->
                        compass.primaryText?.text = item.title
                        compass.secondaryText?.text = item.text
                        compass.container?.setOnClickListener(MultiActionClickListener(22, compass, item))
                    }
                    compass
                }
                "Tasbeeh" -> {
                    val tasbeeh = Tasbeeh(itemView, data)
                    DashboardPatchClass.tasbeehRef = WeakReference(tasbeeh)
                    if (data.items.isNotEmpty()) {
                        itemView.findViewById<View?>(R.id.seeBtn)
                            ?.setOnClickListener(ClickDispatcher(11, this@DashboardPatchAdapter, data))
                    }
                    tasbeeh
                }
                "Quiz" -> Quiz(itemView, data).also { DashboardPatchClass.quizRef = WeakReference(it) }
                "Allah99Names" ->
                    Allah99Names(itemView, data).also { DashboardPatchClass.allah99NamesRef = WeakReference(it) }
                "Ramadan" -> {
                    val ramadan = Ramadan(itemView, data, prayerTimes)
                    state?.let { ramadan.updateState(it) }
                    DashboardPatchClass.ramadan = WeakReference(ramadan)
                    ramadan
                }
                else -> null
            }
            itemView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.let {
                if (it.text.isNullOrEmpty()) it.text = data.title
            }
        }
    }
}
