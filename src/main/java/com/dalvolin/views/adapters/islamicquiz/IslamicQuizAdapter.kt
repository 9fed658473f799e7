/*
 * Builds the quiz screen as a list where each entry of data gets a shell layout, and the entry's
 * appDesign picks which widget layout fills that shell. getItemViewType returns the position, so
 * onCreateViewHolder uses viewType to index data directly. For "menu" or "Leaderboard" it fills
 * the shell's AsyncViewStub either at once or after async inflation, and then hands the view to
 * Menu or Leaderboard through a short-lived prepared ViewHolder. The holder it returns is
 * unprepared, so the later onBindViewHolder call draws nothing more.
 */
package com.dalvolin.views.adapters.islamicquiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.AsyncViewStub
import com.dalvolin.utils.themedContext
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.islamicquiz.patch.Leaderboard
import com.dalvolin.views.islamicquiz.patch.Menu

class IslamicQuizAdapter(
    private val data: List<Data>,
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val menuDesign = "menu"
    private val leaderboardDesign = "Leaderboard"




    override fun getItemCount(): Int {
        return data.size
    }
    /**
     * Each position gets its own view type, so no holder is reused across positions, and viewType
     * equals the data index (position 2 gives viewType 2, which reads data[2]).
     */
    override fun getItemViewType(position: Int): Int = position
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val mainView = LayoutInflater.from(context.themedContext()).inflate(
            R.layout.lyt_islamicquiz,
            parent,
            false
        )

        val widgetView = mainView.findViewById<AsyncViewStub>(R.id.widget)

        // Matching is exact and case-sensitive against "menu" and "Leaderboard"; any other value
        // leaves only the shell layout with no widget.
        val appDesign = data[viewType].appDesign

        if (appDesign == menuDesign) {


            // View.findViewById returns the view itself when its own id matches, so this is the
            // same stub found above.
            val widgetViewStub = widgetView.findViewById<AsyncViewStub>(R.id.widget)
            // Sets the stub's layout and then reads inflatedView; when that is non-null, binding
            // runs at once, otherwise it waits for inflateAsync to report completion.
            val inflatedView = widgetViewStub.run { layoutRes = R.layout.lyt_islamicquiz_menu; this.inflatedView } as? View

            if (inflatedView != null) {
                // This prepared holder exists only to pass mainView to Menu or Leaderboard; it is
                // not returned to the RecyclerView.
                ViewHolder(mainView,isPrepared = true).bind(viewType, viewType)
            } else {
                widgetViewStub.inflateAsync(object : AsyncLayoutInflater.OnInflateFinishedListener{
                    override fun onInflateFinished(
                        view: View,
                        resid: Int,
                        parent: ViewGroup?
                    ) {
                        ViewHolder(mainView,isPrepared = true).bind(viewType, viewType)
                    }
                })
            }

        } else  if (appDesign == leaderboardDesign) {


            val widgetViewStub = widgetView.findViewById<AsyncViewStub>(R.id.widget)
            val inflatedView = widgetViewStub.run { layoutRes = R.layout.lyt_islamicquiz_leaderborad; this.inflatedView } as? View

            if (inflatedView!= null) {
                ViewHolder(mainView, isPrepared = true).bind(viewType, viewType)

            }else{
                widgetViewStub.inflateAsync(object : AsyncLayoutInflater.OnInflateFinishedListener{
                    override fun onInflateFinished(
                        view: View,
                        resid: Int,
                        parent: ViewGroup?
                    ) {
                        ViewHolder(mainView,isPrepared = true).bind(viewType, viewType)
                    }
                })
            }

        }

        // The returned holder keeps isPrepared at false, so its bind does nothing.
        return ViewHolder(mainView)
    }

    private inner class ViewHolder(itemView: View, private val isPrepared: Boolean = false) :  BaseViewHolder(itemView) {
        override fun bind(position: Int, viewType: Int) {
            // Only a prepared holder reads data; the appDesign check mirrors the one in
            // onCreateViewHolder.
            if (isPrepared){
                val item = data[position]

                val appDesign = item.appDesign


                if (appDesign == menuDesign) {
                    Menu(itemView, item)
                }else if (appDesign == leaderboardDesign){
                    Leaderboard(itemView, item)
                }
            }

        }

    }
}
