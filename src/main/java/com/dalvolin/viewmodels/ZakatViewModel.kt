package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.BaseApplication
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.service.network.response.zakat.nisab.NisabResponse
import com.dalvolin.service.repository.ZakatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Zakat calculator: the nisab value and the user's saved calculations.
 */
@HiltViewModel
class ZakatViewModel @Inject constructor(private val repository: ZakatRepository) : ViewModel() {

    /** Today's gold and silver rates and the nisab. */
    val nisab = MutableLiveData<NisabResponse.Data>()

    /** Holds the List<zakat.Data> of saved calculations or CommonResource.API_CALL_FAILED. */
    val savedList = MutableLiveData<Any>()

    /** Whether the last save or update succeeded. */
    val saveResult = MutableLiveData<Boolean>()

    /** Posts nothing when the nisab cannot be loaded. */
    fun loadNisab() {
        viewModelScope.launch {
            val result = repository.getNisabValue()
            if (result is ApiResource.Success && result.data.success) {
                result.data.data?.let { nisab.value = it }
            }
        }
    }

    fun loadSavedZakat() {
        viewModelScope.launch {
            when (val result = repository.getZakatHistory(BaseApplication.language)) {
                is ApiResource.Failure -> savedList.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success ->
                    savedList.value = if (result.data.success) result.data.data else CommonResource.API_CALL_FAILED
            }
        }
    }

    fun saveZakat(data: Data) {
        viewModelScope.launch {
            val result = repository.saveZakat(data)
            saveResult.value = result is ApiResource.Success && result.data.success
        }
    }

    /** Deletes a saved calculation, then loads the list again. */
    fun deleteZakat(data: Data) {
        viewModelScope.launch {
            repository.removeZakat(data.id)
            loadSavedZakat()
        }
    }

    fun updateZakat(data: Data) {
        viewModelScope.launch {
            val result = repository.updateZakat(data)
            saveResult.value = result is ApiResource.Success && result.data.success
        }
    }
}
