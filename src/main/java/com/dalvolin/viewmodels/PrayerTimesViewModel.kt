package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.BaseApplication
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.PrayerTimesRepository
import com.dalvolin.utils.getSavedStateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Prayer times of a chosen day at the saved location.
 */
@HiltViewModel
class PrayerTimesViewModel @Inject constructor(private val repository: PrayerTimesRepository) : ViewModel() {

    /** Holds the PrayerTimesResponse or CommonResource.API_CALL_FAILED. */
    val prayerTimes = MutableLiveData<Any>()

    /** Holds the List<prayer_calendar.Data> of this month or CommonResource.API_CALL_FAILED. */
    val calendar = MutableLiveData<Any>()

    /** date is "dd/MM/yyyy". */
    fun loadPrayerTimes(date: String) {
        viewModelScope.launch {
            val location = AppPreference.getLocation()
            when (val result = repository.getPrayerTimes(location.city ?: getSavedStateValue(), BaseApplication.language, location.latitude, location.longitude, date)) {
                is ApiResource.Failure -> prayerTimes.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> prayerTimes.value = result.data
            }
        }
    }

    /** Loads this month's prayer times at the saved location, by the saved method and Asr method. */
    fun loadCalendar() {
        viewModelScope.launch {
            val setting = AppPreference.getPrayerNotificationSetting()
            when (val result = repository.getPrayerCalendar(getSavedStateValue(), BaseApplication.language, setting.method, setting.asrMethod)) {
                is ApiResource.Failure -> calendar.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success ->
                    calendar.value = if (result.data.success) result.data.data else CommonResource.API_CALL_FAILED
            }
        }
    }
}
