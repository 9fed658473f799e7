/*
 * Fills a list of home patches from dashboard Data, inflating each into an AsyncViewStub and
 * drawing it by its appDesign string. A "Banners" patch becomes a snapping carousel with dot
 * indicators, and a "SeriesQuranLearnPatch" patch becomes a titled series list. Because
 * getItemViewType returns the position, onCreateViewHolder receives the position and binds that
 * patch itself once its layout exists, using a holder built with inflated = true. The holder
 * handed to RecyclerView has inflated = false, so onBindViewHolder draws nothing. A shared counter
 * notifies the ViewInflationListener after patches have been filled.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.ViewInflationListener
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.utils.DotsIndicatorDecoration
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.localizedContext
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toPatchItem
import com.dalvolin.views.adapters.CarouselAdapter
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.podcast.patch.LivePodcastRecentPatch
import com.dalvolin.views.quran.learning.patch.Banner

class QuranLearningHomePatch(private val dataList: List<Data>):RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Counts completed patch fills across all positions and is never reset.
     */
    private var loadedCount = 0
    private val listener = CallBackProvider.fragment as? ViewInflationListener

    // Notifies the listener once both patches have been inflated
    private fun onViewInflated() {
        // The check is >=, so the listener fires on the second call and again on every later call;
        // a third patch gives count 3 and fires once more.
        loadedCount++
        if (loadedCount >= 2) {
            listener?.onViewInflated()
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, patchType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context.localizedContext())
            .inflate(R.layout.viewstub_root, parent, false)

        val asyncStub = view.findViewById<AsyncViewStub>(R.id.widget)

        // Reads the patch by patchType, which equals the position because of getItemViewType.
        val patch = dataList[patchType]

        // Any other appDesign value leaves only the empty stub root.
        when(patch.appDesign) {
            "Banners" -> {
                asyncStub.layoutRes = R.layout.patch_banner
                // If the lookup finds a view, the patch is bound at once; otherwise binding and
                // counting wait for the async inflate callback.
                if (asyncStub.findViewById<View>(R.layout.patch_banner) != null) {
                    ViewHolder(view,true).bind(patchType, patchType)
                    onViewInflated()
                }else{
                    asyncStub.inflate { _, _, _ ->
                        ViewHolder(view,true).bind(patchType, patchType)
                        onViewInflated()
                    }
                }

            }

            "SeriesQuranLearnPatch" -> {
                // The series layout is inflated through the stub found under the id widget inside
                // asyncStub.
                val nestedStub = asyncStub.findViewById<AsyncViewStub>(R.id.widget)
                nestedStub.layoutRes = R.layout.patch_series_gridreyclerview
                if (nestedStub.findViewById<View>(R.layout.patch_series_gridreyclerview) != null) {
                    ViewHolder(view,true).bind(patchType, patchType)
                    onViewInflated()
                }else{
                    nestedStub.inflate { _, _, _ ->
                        ViewHolder(view,true).bind(patchType, patchType)
                        onViewInflated()
                    }
                }
            }

        }

        // This holder uses the default inflated = false.
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Position is passed as both arguments, matching the view type.
        holder.bind(position, position)

    }
    /**
     * Each position gets its own view type; for example, position 3 yields type 3, and
     * onCreateViewHolder then reads dataList[3].
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class ViewHolder(itemView:View,private val inflated:Boolean = false):BaseViewHolder(itemView){
        override fun bind(position: Int, patchType: Int) {
            if(inflated){
                val item = dataList[position]


                when(dataList[patchType].appDesign) {
                    "Banners" -> {
                        val banner = Banner(itemView, items = item.items)

                        val adapter= CarouselAdapter(banner.items)
                        banner.recyclerView.adapter = adapter
                        // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is
                        // already set, so it is cleared first.
                        banner.recyclerView.onFlingListener = null
                        PagerSnapHelper().attachToRecyclerView(banner.recyclerView)

                        // Draws the page dots under the carousel in the on_secondary and white
                        // colors.
                        banner.recyclerView.addItemDecoration(
                            DotsIndicatorDecoration(
                                radius = 6, indicatorHeight = 24, itemWidth = 56, ContextCompat.getColor(banner.recyclerView.context,R.color.on_secondary),
                                ContextCompat.getColor(banner.recyclerView.context,R.color.white)
                            )
                        )

                        // Extra horizontal scroll handling is attached only when the banner
                        // reports homeAd.
                        if(banner.homeAd){
                            ViewPagerHorizontalRecyler.attachHorizontalScrollHandling(banner.recyclerView)
                        }

                    }

                    "SeriesQuranLearnPatch" -> {
                        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0

                        val title = item.title

                        // Each item is turned into a patch item from mText and meaning, with two
                        // empty strings for the other text fields.
                        val items = item.items.map {
                            it.toPatchItem(it.mText, "", "", it.meaning)
                        }

                        LivePodcastRecentPatch(
                            itemView,
                            title = title,
                            items = items
                        ).bind()
                    }
                }

            }
        }
    }
}
