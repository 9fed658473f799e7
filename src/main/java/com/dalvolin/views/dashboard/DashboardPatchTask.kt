/*
 * Runs one of two patch updates on the dashboard fragment, chosen by action code. Code 0 refreshes
 * the patches held by DashboardPatchClass and then restarts observation in a coroutine. Any other
 * code matches the fragment's stateName against stateList and passes the first match to
 * dashboardPatchMain.
 */
package com.dalvolin.views.dashboard

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass
import com.dalvolin.utils.stateList
import com.google.gson.Gson
import kotlinx.coroutines.launch

class DashboardPatchTask(private val fragment: DashboardFragment,private val action:Int) : Runnable{
    override fun run() {
            when(action){
                0 ->{

                    // Throws if the patch adapter has not been set up yet
                    fragment.dashboardPatchMain

                    // Both patches are nullable, so a missing one is skipped, not refreshed.
                    val allah99Names = DashboardPatchClass.getAllah99Names()
                    allah99Names?.refresh()

                    val quiz = DashboardPatchClass.getQuiz()
                    quiz?.refresh()

                    fragment.lifecycleScope.launch {
                        fragment.initObserver()
                    }

                }
                else -> {
                    var currentState : StateModel ?= null
                    val state = fragment.stateName
                    // The match is a case-insensitive substring test on either state or statebn,
                    // and the first item in list order wins. For example, the stateName "North
                    // Region" matches an item whose state is "north".
                    for(item in stateList){
                        if(state.lowercase().contains(item.state.lowercase())){
                            currentState = item
                            break
                        }else if(state.lowercase().contains(item.statebn.lowercase())){
                            currentState = item
                            break
                        }

                    }

                    // With no match, neither the log nor the update runs.
                    if(currentState!=null ){
                        val currenctStateJSON = Gson().toJson(currentState)
                        Log.e("updateStatePatch",currenctStateJSON)
                        fragment.dashboardPatchMain.updateState(currentState)
                    }

                }
            }
    }
}
