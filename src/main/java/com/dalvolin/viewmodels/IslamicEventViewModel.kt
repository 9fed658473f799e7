/*
 * Fetches the Islamic events for a language in a coroutine on viewModelScope. It publishes the
 * response, EMPTY or API_CALL_FAILED on eventsLiveData; each call replaces the previous value.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamicEventRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IslamicEventViewModel @Inject constructor(private val repository: IslamicEventRepository) : ViewModel() {

    /** The IslamicEventListResponse, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val eventsLiveData = MutableLiveData<Any>()

    fun getIslamicEvents(language: String) {
        viewModelScope.launch {
            // EMPTY covers both a false success flag and an empty data list, so a published
            // response always holds at least one event.
            eventsLiveData.value = when (val result = repository.getIslamicEvents(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success ->
                    if (result.data.success && result.data.data.isNotEmpty()) result.data else CommonResource.EMPTY
            }
        }
    }
}
