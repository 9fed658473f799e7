/*
 * Connects the Tasbeeh repository to the UI. Each method runs a repository call in a coroutine on
 * viewModelScope and sets the wrapped result on one shared LiveData. Observers tell results apart
 * only by their TasbeehResource subtype. Overlapping calls publish in the order their repository
 * calls finish.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.models.TasbeehResource
import com.dalvolin.service.repository.TasbeehRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Tasbeeh - ViewModel
 *
 * Every result is published through the single resultLiveData observable.
 */
@HiltViewModel
class TasbeehViewModel @Inject constructor(private val repository: TasbeehRepository) : ViewModel() {

    /**
     * Holds only the latest result, so an observer that is inactive while several values are set
     * in a row receives just the last one.
     */
    val resultLiveData: MutableLiveData<TasbeehResource> = MutableLiveData()

    /* ── Fetch ───────────────────────────────────────────────────────────── */

    fun fetchDuaData(duaId: Int, date: String) {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.DuaData(repository.getTasbeehByDuaId(duaId, date))
        }
    }

    fun fetchRecentCount() {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.RecentCount(repository.getRecentTasbeeh())
        }
    }

    fun fetchTodayCount(date: String) {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.TodayCount(repository.getTodayCount(date))
        }
    }

    fun fetchTodayRecentCount(date: String) {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.RecentCount(repository.getTodayRecentTasbeeh(date))
        }
    }

    fun fetchTotalCount() {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.TotalCount(repository.getTotalCount())
        }
    }

    fun fetchUserPref() {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.userPref(repository.getUserPref())
        }
    }

    fun fetchWeeklyCount(startDate: String?, endDate: String?) {
        viewModelScope.launch {
            resultLiveData.value = TasbeehResource.WeeklyCount(repository.getWeeklyCount(startDate, endDate))
        }
    }

    fun fetchWeeklyRecentCount(startDate: String?, endDate: String?) {
        viewModelScope.launch {
            // The two repository calls run one after the other. The second result is copied into
            // an ArrayList before both go into one RecentCount.
            resultLiveData.value = TasbeehResource.RecentCount(repository.getWeeklyTasbeeh(startDate, endDate),repository.getWeeklyRecentTasbeeh(startDate, endDate).toCollection(ArrayList()))
        }
    }

    fun updateTasbeehSound() {
        viewModelScope.launch {
            // Uses the same userPref wrapper as fetchUserPref, so observers handle this result the
            // same way as the stored preference.
            resultLiveData.value = TasbeehResource.userPref(repository.getSoundPref())
        }
    }

    /* ── Mutations ───────────────────────────────────────────────────────── */

    fun resetTasbeeh(duaId: Int, date: String) {
        viewModelScope.launch {
            val list = repository.resetTasbeehData(2, duaId, date)
            // Only the first returned row is used, and an empty list makes this index throw inside
            // the coroutine.
            val resetData = TasbeehResource.resetDuaData(list[0])
            // The refreshed recent list is published before the reset row
            resultLiveData.value = TasbeehResource.RecentCount(repository.getRecentTasbeeh())
            // An active observer sees both values in this order, while an inactive one is left
            // with only the reset row.
            resultLiveData.value = resetData
        }
    }

    fun setTasbeehCount(duaId: Int, data: Tasbeeh, todayDate: String) {
        viewModelScope.launch {
            val updated = repository.updateTasbeehCount(duaId, data, todayDate)
            val duaData = TasbeehResource.DuaData(updated[0])
            // As in resetTasbeeh, the recent list goes out first and the updated row last, so the
            // row is the value the LiveData keeps.
            resultLiveData.value = TasbeehResource.RecentCount(repository.getRecentTasbeeh())
            resultLiveData.value = duaData
        }
    }
}
