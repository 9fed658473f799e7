/*
 * Runnable whose mode picks one deferred UI step for the dua screens, with target and arg cast to
 * the types that mode expects: selecting a page, wiring a list's adapter and vertical layout
 * manager, scrolling a preview list to a requested dua, or setting list margins. A mode paired
 * with arguments of other types fails with a ClassCastException when run.
 */
package com.dalvolin.views.dailydua

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.network.response.dailydua.duabycategory.Data
import com.dalvolin.utils.dpToPx

class DuaAdapterRunnable(private val mode: Int,
                         private val target: Any,
                         private val arg: Any) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (target as DailyDuaFragment).run {
                    selectPage(arg as Int)
                }
            }
            1 -> {
                (target as RecyclerView).run {
                    // Only the adapter is set here; the list keeps whatever layout manager it
                    // already has.
                    adapter = (arg as AllDuaFragment).allDuaAdapter
                }
            }
            2 -> {
                (target as RecyclerView).run {
                    adapter = (arg as AllDuaPreviewFragment).duaByCatAdapter
                    layoutManager = LinearLayoutManager(
                        (arg as AllDuaPreviewFragment).requireContext(), RecyclerView.VERTICAL, false
                    )
                }
            }
            3 -> {
                (target as AllDuaPreviewFragment).run {
                    val list = arg as List<Data>
                    // A duaId of 0 or less means no dua was requested, so no scroll happens; e.g.
                    // with duaId 5 found at index 3, the list scrolls to position 3.
                    if (args.value.duaId > 0) {
                        // The loop does not stop at the first match, so if several entries share
                        // the id the last matching index wins.
                        for (i in list.indices) {
                            if(list[i].duaId == args.value.duaId) {
                                // Scroll the list to the requested dua
                                listView.scrollToPosition(i)
                            }
                        }
                    }

                    // Runs whether or not a matching dua was found.
                    baseViewState()
                }
            }
            4 -> {
                (target as RecyclerView).run {
                    // Margins are given in dp and converted to pixels, so both sides get 16dp
                    // whatever the screen density.
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.leftMargin = dpToPx(16)
                    params.rightMargin = dpToPx(16)

                    layoutParams = params

                    adapter = (arg as FavoriteDuaFragment).favoriteDuaAdapter
                    layoutManager = LinearLayoutManager(
                        (arg as FavoriteDuaFragment).requireContext(), RecyclerView.VERTICAL, false
                    )
                }
            }
            else -> {
                (target as RecyclerView).run {
                    adapter = (arg as TodayDuaFragment).todayDuaAdapter
                    layoutManager = LinearLayoutManager(
                        (arg as TodayDuaFragment).requireContext(), RecyclerView.VERTICAL, false
                    )
                }
            }
        }
    }
}
