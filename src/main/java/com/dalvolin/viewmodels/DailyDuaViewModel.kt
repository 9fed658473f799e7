/*
 * Loads dua data from DailyDuaRepository and exposes each result through one of four LiveData
 * fields. Every public method launches a coroutine in viewModelScope, awaits one repository call,
 * and maps the ApiResource result to a single value. That value is a DailyDuaResource payload when
 * data arrives, CommonResource.EMPTY when the list is empty, or a failure marker otherwise.
 * Because the fields are typed Any, observers must check the value's type to tell payloads from
 * status markers. Calls are independent and may overlap, and the last one to finish sets a shared
 * field's value.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.DailyDuaResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.DailyDuaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository through the injected constructor, so the ViewModel is obtained
 * through Hilt rather than built directly.
 */
@HiltViewModel
class DailyDuaViewModel @Inject constructor(val repository: DailyDuaRepository) :
    ViewModel() {
    /**
     * Shared by getDuaAllCategory and getDuaAllPatch, so observers tell the two results apart by
     * their DailyDuaResource type.
     */
    val duaAllLiveData: MutableLiveData<Any> = MutableLiveData()
    /**
     * Carries both the category's dua list and the favourite-toggle results posted by setFavDua.
     */
    val duaByCategoryLiveData: MutableLiveData<Any> = MutableLiveData()
    val favDuaLiveData: MutableLiveData<Any> = MutableLiveData()
    val todayDuaLiveData: MutableLiveData<Any> = MutableLiveData()

    fun getDuaAllCategory(language: String) {
        viewModelScope.launch {
            // A response whose success flag is false counts as API_CALL_FAILED, just like a
            // transport Failure; size > 0 below is the same test as isNotEmpty in the other
            // loaders.
            when (val response = repository.getDuaAllCategory(language)) {
                is ApiResource.Success -> {
                    if (response.data.success) {
                        if (response.data.data.size > 0) {
                            duaAllLiveData.value =
                                (DailyDuaResource.duaALlCategory(response.data.data))
                        } else {
                            duaAllLiveData.value = (CommonResource.EMPTY)
                        }
                    } else duaAllLiveData.value = (CommonResource.API_CALL_FAILED)
                }
                is ApiResource.Failure -> {
                    duaAllLiveData.value = (CommonResource.API_CALL_FAILED)
                }
            }
        }
    }

    fun getDuaAllPatch(language: String) {
        viewModelScope.launch {
            when (val response = repository.getDuaAll(language)) {
                is ApiResource.Success -> {
                    if (response.data.success) {
                        if (response.data.data.isNotEmpty()) {
                            duaAllLiveData.value =
                                (DailyDuaResource.DuaALlPatch(response.data.data))
                        } else {
                            duaAllLiveData.value = (CommonResource.EMPTY)
                        }
                    } else duaAllLiveData.value = (CommonResource.API_CALL_FAILED)
                }
                is ApiResource.Failure -> {
                    duaAllLiveData.value = (CommonResource.API_CALL_FAILED)
                }
            }
        }
    }

    fun getDuaByCategory(categoryId:Int,language: String) {
        viewModelScope.launch {
            when (val response = repository.getDuaByCategory(categoryId,language)) {
                is ApiResource.Success -> {
                    if (response.data.success) {
                        if (response.data.data.isNotEmpty()) {
                            duaByCategoryLiveData.value =
                                (DailyDuaResource.duaPreview(response.data.data))
                        } else {
                            duaByCategoryLiveData.value = (CommonResource.EMPTY)
                        }
                    } else duaByCategoryLiveData.value = (CommonResource.API_CALL_FAILED)
                }
                is ApiResource.Failure -> {
                    duaByCategoryLiveData.value = (CommonResource.API_CALL_FAILED)
                }
            }
        }
    }

    fun getFavDua(language: String) {
        viewModelScope.launch {
            when (val response = repository.getFavDua(language)) {
                is ApiResource.Success -> {
                    // Unlike the category loaders, this one ignores the success flag: a null or an
                    // empty data list both map to EMPTY, and the non-null assertion below runs
                    // only after that check.
                    if (response.data.data.isNullOrEmpty().not()) {
                            favDuaLiveData.value =
                                (DailyDuaResource.favDuaList(response.data.data!!))
                    } else {
                        favDuaLiveData.value = (CommonResource.EMPTY)
                    }
                }
                is ApiResource.Failure -> {
                    favDuaLiveData.value = (CommonResource.API_CALL_FAILED)
                }
            }
        }
    }

    fun getTodayDua(language: String) {
        viewModelScope.launch {
            when (val response = repository.getTodayDua(language)) {
                is ApiResource.Success -> {
                    // Same null-or-empty rule as getFavDua, again with no success-flag check.
                    if (response.data.data.isNullOrEmpty().not()) {
                            todayDuaLiveData.value =
                                (DailyDuaResource.todayDuaList(response.data.data!!))
                    } else {
                        todayDuaLiveData.value = (CommonResource.EMPTY)
                    }
                }
                is ApiResource.Failure -> {
                    todayDuaLiveData.value = (CommonResource.API_CALL_FAILED)
                }
            }
        }
    }

    // The result goes to the category list, where the favourite state of the item at position is updated
    fun setFavDua(duaId: Int, position : Int, language: String, isFavourite: Boolean) {
        // isFavourite is sent to the repository as given, and the state posted on success is its
        // inverse. For example, a call with position 3 and isFavourite true posts setFavDua(3,
        // false).
        viewModelScope.launch {
            when (val response = repository.setFavDua( duaId, language, isFavourite)) {
                is ApiResource.Success -> {
                    // When the server answers with success false, nothing is posted and the field
                    // keeps its last value.
                    if (response.data.success) {
                        duaByCategoryLiveData.value =
                            (DailyDuaResource.setFavDua(position, !isFavourite))
                    }
                }
                is ApiResource.Failure -> {
                    // Posting ACTION_API_CALL_FAILED rather than API_CALL_FAILED lets the observer
                    // tell a failed toggle from a failed list load.
                    duaByCategoryLiveData.value = (CommonResource.ACTION_API_CALL_FAILED)
                }
            }
        }
    }
}
