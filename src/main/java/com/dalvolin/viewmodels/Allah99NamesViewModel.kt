/*
 * Fetches one page of names from Allah99NamesRepository and publishes exactly one outcome per call
 * to a LiveData the screen observes.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.Allah99NameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.Allah99NamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class Allah99NamesViewModel @Inject constructor(private val repository: Allah99NamesRepository) : ViewModel() {

    /** Allah99NameResource.getAllah99Name of one page, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val namesLiveData = MutableLiveData<Any>()

    /**
     * viewModelScope runs on the main thread, so the result can be written with value instead of
     * postValue.
     */
    fun getAllah99Names(language: String, page: Int, pageSize: Int) {
        viewModelScope.launch {
            // A response flagged unsuccessful or with an empty list gives EMPTY, not a failure, so
            // the screen can tell no data apart from a failed call.
            when (val result = repository.getAllah99Names(language, page, pageSize)) {
                is ApiResource.Failure -> namesLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> namesLiveData.value =
                    if (result.data.success && result.data.data.isNotEmpty()) Allah99NameResource.getAllah99Name(result.data.data)
                    else CommonResource.EMPTY
            }
        }
    }
}
