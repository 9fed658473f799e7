package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.DashboardResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.DashboardRepository
import com.dalvolin.service.repository.PrayerTimesRepository
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The dashboard: its patches, today's prayer times and the prayer tracker.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: DashboardRepository,
    private val prayerTimesRepository: PrayerTimesRepository
) : ViewModel() {

    /** Holds DashboardResource.DashboardData, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val dashboardLiveData = MutableLiveData<Any>()

    /** Holds the PrayerTimesResponse or CommonResource.API_CALL_FAILED. */
    val prayerTimesLiveData = MutableLiveData<Any>()

    fun getDashboardData(language: String) {
        viewModelScope.launch {
            when (val result = repository.getDashboardData(language)) {
                is ApiResource.Failure -> dashboardLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> {
                    dashboardLiveData.value =
                        if (result.data.data.isEmpty()) CommonResource.EMPTY
                        else DashboardResource.DashboardData(result.data)
                }
            }
        }
    }

    /** Today's tracker marks, read with the prayer times; null until read. */
    private var prayerTrack: com.dalvolin.service.network.response.prayertimes.tracker.Data? = null

    /** Marks set since the tracker was last read, by prayer tag. */
    private val trackMarks = mutableMapOf<String, Boolean>()

    /** Today's prayer times at the location (or at lat/lng outside Bangladesh) by the chosen method, with the tracker's marks. */
    fun getPrayerTimes(location: String, language: String, lat: Double?, lng: Double?) {
        viewModelScope.launch {
            val today = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
            when (val result = prayerTimesRepository.getPrayerTimes(location, language, lat, lng, today)) {
                is ApiResource.Failure -> prayerTimesLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> {
                    prayerTrack = (prayerTimesRepository.getPrayerTrack(language) as? ApiResource.Success)?.data?.Data
                    trackMarks.clear()
                    prayerTimesLiveData.value = PrayerTimeCalculator.byChosenMethod(result.data, Date())
                }
            }
        }
    }

    fun isPrayed(prayerTag: String) = trackMarks[prayerTag] ?: (prayerTrack?.run {
        when (prayerTag) { "pt1" -> Fajr; "pt3" -> Zuhr; "pt4" -> Asar; "pt5" -> Maghrib; "pt6" -> Isha; else -> false }
    } == true)

    /** Records whether the prayer prayerTag ("pt1".."pt6") was prayed; failures are not shown. */
    fun setPrayerTrack(language: String, prayerTag: String, isPrayed: Boolean) {
        trackMarks[prayerTag] = isPrayed
        viewModelScope.launch {
            prayerTimesRepository.setPrayerTrack(language, prayerTag, isPrayed)
        }
    }

    suspend fun updateFcmToken(token: String) {
        repository.updateFcmToken(token)
    }
}
