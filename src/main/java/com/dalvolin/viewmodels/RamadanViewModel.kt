/*
 * Loads Ramadan data through the repository in viewModelScope coroutines and publishes each result
 * to one of three LiveData fields. The two time methods first fetch the patch data and wait for
 * it. They then call a prayer-time endpoint, choosing it by whether the location names a state in
 * stateModels, and merge both results into one RamadanPatch. The calendar and tracking calls each
 * write only their own LiveData. Values are set from viewModelScope, which runs on the main
 * thread, so setValue is used directly.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.ramadan.Data
import com.dalvolin.service.repository.RamadanRepository
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.stateModels
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@HiltViewModel
class RamadanViewModel @Inject constructor(
    val repository: RamadanRepository
) : ViewModel() {


    /**
     * Holds API_CALL_FAILED, EMPTY or a RamadanPatch. After a failed or empty prayer-time result,
     * the same coroutine still sets a RamadanPatch, so observers can see two values in a row.
     */
    val patchLiveData = MutableLiveData<Any>()
    val trackingLiveData = MutableLiveData<Any>()
    val calendarLiveData = MutableLiveData<Any>()


    fun getOtherRamadanTime(location: String, language: String, lat: Double?, lng: Double?) {
        viewModelScope.launch {
            var appCData: Data? = null

            // The match is a case-insensitive substring test against each state's English and
            // Bangla names. For example, "Dhaka Division" matches a state named "Dhaka".
            val isBanglaMatched = stateModels.any { model ->
                val stateEng = model.state.lowercase()
                val stateBn = model.statebn.lowercase()
                val deviceLoc = location.lowercase()
                deviceLoc.contains(stateEng) || deviceLoc.contains(stateBn)
            }


            // The deferred is awaited at once, so the patch request finishes before the
            // prayer-time request starts, and the two never overlap.
            val patchDeferred = async {
                repository.getRamadanPatch(
                    language
                )
            }

            // Awaited the patch data before requesting the prayer time
            val patchResponse = patchDeferred.await()

            // Unmatched locations use coordinates instead of the location text. This global call
            // also passes the language.
            val prayerTimeResponse = if (!isBanglaMatched) {
                repository.getOtherRamadanGlobalTime(lat, lng, language)
            } else
                repository.getOtherRamadanTime(location, language)


            // Handle the prayer time response
            when(val response = prayerTimeResponse){
                is ApiResource.Failure -> {
                    patchLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // An empty fastTime leaves appCData null, so the RamadanPatch set below
                    // carries no time data.
                    if (response.data.data.fastTime.isNotEmpty()) {
                        appCData = response.data.data
                    } else {
                        patchLiveData.value = CommonResource.EMPTY
                    }
                }

                else -> {}
            }


            // Handle the patch data
            when(val response = patchResponse){
                is ApiResource.Failure -> {
                    // A failed patch still publishes the prayer-time data, with null in the patch
                    // slot.
                    patchLiveData.value = RamadanResource.RamadanPatch(appCData, null)
                }
                is ApiResource.Success -> {
                    patchLiveData.value = RamadanResource.RamadanPatch(appCData, response.data.data)
                }

                else -> {}
            }

        }
    }

    fun getRamadanCalendar(location: String?, language: String, lat: Double?, lng: Double?) {

        viewModelScope.launch {
            // The global calendar is keyed by today's date as dd/MM/yyyy. Locale.ENGLISH keeps the
            // digits Latin whatever the device locale is.
            val response = if (PrayerTimeCalculator.useGlobalCalendar){
                repository.getRamadanGlobalCalendar(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date()), language, lat, lng)
            } else {
                repository.getRamadanCalendar(location, language)
            }

            when(response) {

                is ApiResource.Failure -> {
                    calendarLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // A reply that arrives but has success false is treated the same as a failed
                    // call.
                    if (response.data.success) {
                        calendarLiveData.value =
                            RamadanResource.ramadanCalendar(response.data.data)
                    } else {
                        calendarLiveData.value = CommonResource.API_CALL_FAILED
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Follows the same steps as getOtherRamadanTime. Here the state match runs inside the second
     * async, and the global call receives no language.
     */
    fun getRamadanTime(location: String, language: String, lat: Double?, lng: Double?) {

        viewModelScope.launch() {
            var appCData: Data? = null

            val patchDeferred = async {
                repository.getRamadanPatch(
                    language
                )
            }

            // Awaited the patch data before requesting the prayer time
            val patchResponse = patchDeferred.await()

            // Awaited right below, so this still runs after the patch request rather than beside
            // it.
            val prayerTimeDeferred = async {
                val isBanglaMatched = stateModels.any { model ->
                    val stateEng = model.state.lowercase()
                    val stateBn = model.statebn.lowercase()
                    val deviceLoc = location.lowercase()
                    deviceLoc.contains(stateEng) || deviceLoc.contains(stateBn)
                }

                if (isBanglaMatched)
                    repository.getRamadanTime(location, language)
                else
                    repository.getRamadanGlobalTime(lat, lng)
            }


            // Awaited the prayer time response

            when(val response = prayerTimeDeferred.await()) {
                is ApiResource.Failure -> {
                    patchLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.data.fastTime.isNotEmpty()) {
                        appCData = response.data.data
                    } else {
                        patchLiveData.value = CommonResource.EMPTY
                    }
                }
                else -> {}
            }


            // Handle the patch data

            when(val response = patchResponse) {
                is ApiResource.Failure -> {
                    patchLiveData.value = RamadanResource.RamadanPatch(appCData, null)
                }
                is ApiResource.Success -> {
                    patchLiveData.value = RamadanResource.RamadanPatch(appCData, response.data.data)
                }
                else -> {}
            }

        }
    }

    fun setRamadanTrack(language: String, track: Boolean) {

        viewModelScope.launch {

            // ApiResource states other than Failure and Success publish nothing.
            when(val response = repository.setRamadanTrack(track, language)) {
                is ApiResource.Failure -> {
                    trackingLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // On success the requested value is published. When the server reports
                    // failure, the opposite value is published so observers can restore the
                    // previous setting.
                    if (response.data.success) {
                        trackingLiveData.value = RamadanResource.ramadanTracking(track)
                    } else {
                        trackingLiveData.value = RamadanResource.ramadanTracking(!track)
                    }
                }
                else -> {}
            }

        }
    }
}
