/*
 * Fetches the Ilm-e-Deen categories for a language through IslamicEventRepository. It publishes
 * the response, EMPTY or API_CALL_FAILED on categoryLiveData, for the screen to observe.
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

/**
 * Ilm-e-Deen categories.
 */
@HiltViewModel
class IlmeDeenViewModel @Inject constructor(private val repository: IslamicEventRepository) : ViewModel() {

    /** The IlmeDeenCategoryResponse, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val categoryLiveData = MutableLiveData<Any>()

    fun getCategories(language: String) {
        viewModelScope.launch {
            // The whole response is published, not only Data. A Success counts as EMPTY when
            // Success is false or Data has no items, so any published response holds at least one
            // category.
            categoryLiveData.value = when (val result = repository.getIlmeDeenCategories(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success ->
                    if (result.data.Success && result.data.Data.isNotEmpty()) result.data else CommonResource.EMPTY
            }
        }
    }
}
