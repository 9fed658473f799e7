/*
 * Shows a fixed set of six prayer-time widgets in a RecyclerView, one per row: a banner, a
 * control, three rows sharing one list layout, and a gender choice. Each row has its own view
 * type, and onCreateViewHolder fills an AsyncViewStub with that row's layout; once it is inflated,
 * a stub ViewHolder wraps the row in a patch object kept in an adapter field. setData and the
 * update methods push the newest response and times into whichever of those fields already exist.
 * A row that inflates later pulls the data already held, so data that arrives first is applied
 * then. After six stub binds the fragment's ViewInflationListener is told.
 */
package com.dalvolin.views.adapters.prayer_times

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.callback.ViewInflationListener
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesTime
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.utils.resolveContext
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.prayertimes.patch.ForbiddenTimes
import com.dalvolin.views.prayertimes.patch.OtherPrayerTimes
import com.dalvolin.views.prayertimes.patch.PrayerBanner
import com.dalvolin.views.prayertimes.patch.PrayerTimeControl
import com.dalvolin.views.prayertimes.patch.PrayerTimes
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import listeners.GenderClickListener

class PrayerTimesAdapter : RecyclerView.Adapter<BaseViewHolder>(){

    companion object {
        private const val INITIAL_TYPE = 0
    }

    /**
     * The cast yields null when the fragment does not implement ViewInflationListener, and then
     * the all-inflated signal is simply not sent.
     */
    private val viewInflationListener = CallBackProvider.fragment as? ViewInflationListener
    /**
     * Counts stub binds across all rows, compared against six in ViewHolder.bind.
     */
    private var inflatedCount = 0

    // latest response, used to bind the banner once it is inflated
    private var latestResponse : PrayerTimesResponse?=null


    // currently displaying response
    var currentResponse : PrayerTimesResponse?=null

    /**
     * Times passed alongside the response; copied into the two list adapters on every update.
     */
    private var times: ArrayList<PrayerTimesTime>? = null

    /**
     * Each widget field stays null until its row's stub has inflated, so every use goes through a
     * safe call and becomes a no-op before that.
     */
    private var prayerBanner : PrayerBanner ?= null
    private var prayerTimeControl : PrayerTimeControl ?= null
    private var prayerTimes : PrayerTimes ?= null
    private var otherPrayerTimes : OtherPrayerTimes ?= null
    private var forbiddenTimes : ForbiddenTimes ?= null

    /**
     * Null when the fragment does not implement PrayerTimeAdapterCallback.
     */
    val prayerTimeAdapterCallback = CallBackProvider.fragment as? PrayerTimeAdapterCallback


    /**
     * Stores the new response and times, then refreshes every widget that exists; widgets not yet
     * inflated pick the data up from these fields when they bind.
     */
    fun setData(data: PrayerTimesResponse?,times : ArrayList<PrayerTimesTime>?){
        Log.e("PTMULTICALL","YES")

        this.latestResponse = data
        currentResponse = data
        this.times = times // prayer times related
        // A null response leaves the banner showing what it had.
        data?.let { prayerBanner?.load(it) }


        // update all widgets when latest call back is received...
        updatePrayerTimes()
        // Both update methods return early while currentResponse is null, so times alone are never
        // pushed.
        updateOtherPrayerTimes()

        currentResponse?.let {

            prayerTimeControl?.bind(it)
            // The forbidden-times inner adapter gets the whole response and a full refresh.
            forbiddenTimes?.adapter?.let { adapter->
                adapter.prayerTimes = it
                adapter.notifyDataSetChanged()
            }

        }


        // This second round of updates runs only when times holds at least one entry.
        if (!this.times.isNullOrEmpty()){
            updatePrayerTimes()
            updateOtherPrayerTimes()
        }



    }

    /**
     * Does nothing if the banner row has not inflated yet; nothing here stores the state for
     * later.
     */
    fun onStateSelected(stateModel : StateModel){
        Log.e("PTstateSelected", "OK")
        prayerBanner?.let {
            it.stateText.text = stateModel.stateValue
            it.stateList?.setSelectedState(stateModel)
        }
    }



    /**
     * Feeds the main prayer list's inner adapter with the response, times, today's date and the
     * saved notification state, then redraws all of it.
     */
    fun updatePrayerTimes(){
        val widget = (currentResponse)?:return
        prayerTimes?.widget?.let { adapter ->
            adapter.prayerTimes = widget
            adapter.times = times
            // Reset on every push, so any value the inner adapter had cached is dropped before the
            // refresh.
            adapter.cachedData = null
            // Formatted as day/month/year with Locale.ENGLISH, so the digits do not follow the
            // device locale; updateOtherPrayerTimes uses year-month-day, and each inner adapter
            // gets its own format.
            adapter.todayDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
            adapter.preference = AppPreference.loadPrayerNotificationState()
            Log.e("updateData", Gson().toJson(adapter.times))
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Same feed as updatePrayerTimes for the other-prayer-times list, but without the notification
     * preference.
     */
    fun updateOtherPrayerTimes(){
        val widget = (currentResponse)?:return
        otherPrayerTimes?.adapter?.let { adapter ->
            adapter.prayerTimes = widget
            adapter.times = times
            adapter.cachedData = null
            adapter.todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Must match the branches 0 to 5 in onCreateViewHolder and ViewHolder.bind and the six in the
     * inflation count; adding a row means changing all of them.
     */
    override fun getItemCount() = 6

    override fun getItemViewType(position: Int): Int {
        return position // as view only inflates once
    }

    /**
     * The holder RecyclerView binds here has fromStub false, so this call does nothing; the
     * widgets are set up by the stub holders made in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // A shared container layout whose AsyncViewStub with id widget receives the row's real
        // layout.
        val view =
            LayoutInflater.from(resolveContext(parent.context))
                .inflate(R.layout.rv_item_multi_widget_prayertimes, parent, false)


        // each widget is inflated asynchronously into its stub
        when (viewType) {
            0 -> {
                // If the stub already holds an inflated view, the stub holder binds at once;
                // otherwise it binds in the inflate callback, which can run after this method has
                // returned.
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_banner
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }
            1 -> {
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_time_control
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }
            // Rows 2, 3 and 4 all inflate the same list layout and differ only in the patch class
            // that wraps them in bind.
            2 -> {
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_time_list
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }

            3 -> {
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_time_list
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }
            4 -> {
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_time_list
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }
            5 -> {
                view.findViewById<AsyncViewStub>(R.id.widget).run {
                    layoutRes = R.layout.layout_prayer_gender
                    inflatedView?.takeIf { it is View }
                        ?.let { ViewHolder(view,true).bind(viewType, viewType) }
                        ?: inflate { _, _, _ ->
                            ViewHolder(view,true).bind(viewType, viewType)
                        }
                }
            }
        }


        // Returned with fromStub false; all widget wiring is done by the stub holders above.
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView : View,private val fromStub : Boolean = false) : BaseViewHolder(itemView){

        /**
         * Only holders created with fromStub true do any work: each stores its patch object in the
         * adapter and applies whatever data the adapter already holds.
         */
        override fun bind(position: Int, viewType: Int) {

            if(fromStub){

                when(viewType){
                    0 ->{
                        // itemView is the outer container from onCreateViewHolder, so each patch
                        // class looks up its views beneath it.
                        this@PrayerTimesAdapter.prayerBanner = PrayerBanner(itemView)
                        latestResponse?.let {
                            this@PrayerTimesAdapter.prayerBanner?.load(it)
                        }


                    }
                    1 ->{
                        this@PrayerTimesAdapter.prayerTimeControl = PrayerTimeControl(itemView)
                        currentResponse?.let { response ->
                            prayerTimeControl?.bind(response)
                        }


                    }
                    2 ->{
                        // updatePrayerTimes needs this field set and the list's adapter attached,
                        // so that call comes last.
                        this@PrayerTimesAdapter.prayerTimes = PrayerTimes(itemView)
                        prayerTimes?.let {
                            it.pageTitleText.text = it.rootView.context.resources.getString(R.string.prayer_times)
                            it.prayerTimeList.adapter = it.widget
                        }
                        updatePrayerTimes()

                    }
                    // The inner adapter is attached here; its data arrives through
                    // updateOtherPrayerTimes; as in rows 2 and 4, a response already here is handed on now.
                    3 ->{
                        this@PrayerTimesAdapter.otherPrayerTimes = OtherPrayerTimes(itemView)
                        otherPrayerTimes?.let {
                            it.title.text = it.itemView.context.getString(R.string.other_prayer_times)
                            it.prayerTimeList.adapter = it.adapter
                        }
                        updateOtherPrayerTimes()
                    }
                    4 ->{
                        Log.e("forbiddentimes","CALLED")
                        this@PrayerTimesAdapter.forbiddenTimes = ForbiddenTimes(itemView)
                        // currentResponse may still be null here; setData later assigns it and
                        // refreshes this adapter.
                        forbiddenTimes?.adapter?.prayerTimes = currentResponse
                        forbiddenTimes?.bind()

                    }
                    5 ->{

                        val menLayout = itemView.findViewById<MaterialCardView>(R.id.menLayout)
                        val womenLayout =  itemView.findViewById<MaterialCardView>(R.id.womenLayout)

                        // Both cards share one listener type and differ only in the index passed,
                        // 0 for menLayout and 1 for womenLayout.
                        menLayout.setOnClickListener(GenderClickListener(this@PrayerTimesAdapter,0))
                        womenLayout.setOnClickListener(GenderClickListener(this@PrayerTimesAdapter,1))

                    }
                }




                // Rises once per stub bind, so the listener first fires on the sixth, and because
                // of >= it fires again on any later stub bind.
                if (++inflatedCount >= 6) {  // all six widgets are inflated
                    viewInflationListener?.onViewInflated()
                }

            }
        }
    }

}
