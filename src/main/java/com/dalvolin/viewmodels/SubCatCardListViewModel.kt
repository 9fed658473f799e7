package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.SubCatCardListRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SubCatCardListViewModel @Inject constructor(private val repository: SubCatCardListRepository) : ViewModel() {

    /** The SubCatResponse, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val subCatLiveData = MutableLiveData<Any>()

    /** The DashboardResponse of a sub-content patch, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val patchLiveData = MutableLiveData<Any>()

    /** type picks the list (e.g. "FivePillars", "HajjGuide"); an unknown type gives EMPTY. */
    fun getSubCatCards(language: String, type: String, categoryId: Int) {
        viewModelScope.launch {
            subCatLiveData.value = when (val result = repository.fetchSubCatCards(language, type, categoryId)) {
                null -> CommonResource.EMPTY
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }

    /** Patches of the sub-content item; only type "PrayerLearning" has them, others give EMPTY. */
    fun getSubContentPatch(item: String, language: String, type: String) {
        viewModelScope.launch {
            patchLiveData.value = when (val result = repository.patchPrayerLearningSubCat(item, language, type)) {
                null -> CommonResource.EMPTY
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }
}
