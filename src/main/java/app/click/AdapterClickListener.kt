/*
 * Routes a click on a list row to the click action of whichever owner built the listener. The
 * owner object, the row position and an integer viewType are fixed when the listener is
 * constructed. On each click, viewType picks the case, the owner is cast to the matching class,
 * and the position is handed to that owner's callback. Some cases first read the row's data out of
 * the owner's list at that position.
 */
package app.click

import android.view.View
import com.dalvolin.service.libs.ccp.CcpAdapter
import com.dalvolin.service.libs.ccp.CcpModel
import com.dalvolin.service.network.response.dailydua.favdua.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.toSurahData
import com.dalvolin.views.adapters.allah99names.Allah99NamesListAdapter
import com.dalvolin.views.adapters.dailydua.FavoriteDuaAdapter
import com.dalvolin.views.adapters.islamiceducationvideo.EducationGridAdapter
import com.dalvolin.views.adapters.prayer_times.WidgetOtherPrayerTimes
import com.dalvolin.views.adapters.prayer_times.WidgetOtherPrayerTimesLoc
import com.dalvolin.views.adapters.prayer_times.WidgetPrayerTimes
import com.dalvolin.views.adapters.prayer_times.WidgetPrayerTimesLocationwise
import com.dalvolin.views.adapters.quran.MyQuranAdapter
import com.dalvolin.views.adapters.quran.PopularSurahAdapter
import com.dalvolin.views.adapters.quran.SurahAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehDuaAdapter
import com.dalvolin.views.tasbeeh.TasbeehFragment

class AdapterClickListener: View.OnClickListener {

    val viewType: Int
    val position: Int

    /**
     * Kept untyped so one listener class serves every owner. If the object does not match the
     * class its viewType case casts to, the cast throws ClassCastException when clicked.
     */
    val view: Any

    /**
     * The position is captured here, so clicks keep reporting this value until a new listener is
     * built for the row.
     */
    constructor(view: Any,position: Int, viewType: Int) {
        this.viewType = viewType
        this.view = view
        this.position = position
    }





    override fun onClick(v: View?) {

        // viewType selects which owner's click action to run for the item at position
        when(viewType){
            0->{
                // The item at position in ccpFilter is cast to CcpModel and passed as the selected
                // country code.
                val viewHolder = view as CcpAdapter
                (viewHolder.ccpFilter[position] as CcpModel).run {
                    viewHolder.callback.onCountryCodeSelected(this)
                }
            }

            1->{
                val viewHolder = view as Allah99NamesListAdapter
                // The safe call means a missing callback makes the click do nothing.
                viewHolder.callback?.onItemRemoved(position)
            }

            2->{
                val viewHolder = view as FavoriteDuaAdapter
                viewHolder.run {
                    // The dua id is read from favList at the same position that is reported back.
                    callback.onFavoriteRemoved(position, (favList[position] as Data).duaId)
                }
            }

            3->{
                val viewHolder = view as EducationGridAdapter
                viewHolder.run {
                    callback?.onLessonSelected(position)
                }
            }

            4->{
                val viewHolder = view as WidgetOtherPrayerTimes
                viewHolder.run {
                    // The position becomes a 1-based key: position 0 sends "opt1" and position 2
                    // sends "opt3".
                    callback?.onPrayerNameClick("opt${position+1}")
                }
            }

            5->{
                val viewHolder = view as WidgetOtherPrayerTimesLoc
                viewHolder.run {
                    callback?.onPrayerNameClick("opt${position+1}")
                }
            }

            6->{
                val viewHolder = view as WidgetPrayerTimes
                viewHolder.run {
                    // These widgets use the "pt" prefix instead of "opt", so position 0 sends
                    // "pt1".
                    callback?.onPrayerNameClick("pt${position+1}")
                }
            }

            7->{
                val viewHolder = view as WidgetPrayerTimesLocationwise
                viewHolder.run {
                    callback?.onPrayerNameClick("pt${position+1}")
                }
            }

            8->{
                val viewHolder = view as MyQuranAdapter
                viewHolder.run {
                    // This callback is called without a null check.
                    viewHolder.callback.onSurahSelected(position)
                }
            }

            9->{
                val viewHolder = view as PopularSurahAdapter
                viewHolder.run {
                    // The Item at position is converted with toSurahData before it is passed on.
                    surahCallback?.onSurahSelected((surahs[position] as Item).toSurahData())
                }
            }

            10->{
                val viewHolder = view as SurahAdapter
                viewHolder.run {
                    callback?.run {
                        // The fully qualified Data keeps this type separate from the imported
                        // favourite-dua Data.
                        onSurahSelected(surahs[position] as com.dalvolin.service.network.response.quran.qurangm.surahlist.Data)
                    }
                }
            }



            11->{
                val viewHolder = view as TasbeehDuaAdapter
                viewHolder.run {
                    // Clicking the row that is already selected changes nothing and fires no
                    // callback.
                    if(selectedPosition != position){
                        selectedPosition = position
                        callback.onDuaSelected(position)
                    }
                }
            }

            else->{
                // Covers every viewType outside 0 to 11 and passes the fragment and position to
                // TasbeehFragment.onDuaItemClick.
                val viewHolder = view as TasbeehFragment
                TasbeehFragment.onDuaItemClick(viewHolder, position)
            }


        }


    }




}
