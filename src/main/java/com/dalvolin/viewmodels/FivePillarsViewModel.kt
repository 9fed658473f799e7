/*
 * Fetches the five pillars list for a language and publishes one of three outcomes on
 * fivePillarsLiveData. The screen observes that field and calls getFivePillars to fill or refresh
 * it.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.FivePillarsResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.FivePillarsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FivePillarsViewModel @Inject constructor(private val repository: FivePillarsRepository) : ViewModel() {

    /** Holds FivePillarsResource.FivePillars, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val fivePillarsLiveData = MutableLiveData<Any>()

    /**
     * Runs on viewModelScope, so the request is cancelled with the ViewModel. Each call replaces
     * the previous value, and overlapping calls publish in the order their replies arrive.
     */
    fun getFivePillars(language: String) {
        viewModelScope.launch {
            when (val result = repository.getFivePillars(language)) {
                is ApiResource.Failure -> fivePillarsLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> {
                    // A reply with success true but no items counts as EMPTY, the same as success
                    // false, so FivePillars never carries an empty list.
                    if (result.data.success && result.data.data.isNotEmpty()) {
                        fivePillarsLiveData.value = FivePillarsResource.FivePillars(result.data.data)
                    } else {
                        fivePillarsLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }
}
