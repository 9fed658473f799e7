/*
 * Loads the fazael categories, and the items of one chosen category, into two separate LiveData
 * fields, so picking a category does not overwrite the category list. Both loaders launch on
 * viewModelScope. They map Failure to API_CALL_FAILED and a reply with success false to EMPTY.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamiFazaelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Islamic virtues (fazael). Each LiveData holds the loaded response, CommonResource.EMPTY when
 * the reply reports no success, or CommonResource.API_CALL_FAILED.
 */
@HiltViewModel
class IslamiFazaelViewModel @Inject constructor(private val repository: IslamiFazaelRepository) : ViewModel() {

    val categoryLiveData = MutableLiveData<Any>()
    val fazaelLiveData = MutableLiveData<Any>()

    fun getFazaelCategories(language: String) {
        viewModelScope.launch {
            // Only the success flag is checked, so a successful reply with no categories is
            // published as is rather than as EMPTY.
            categoryLiveData.value = when (val result = repository.getFazaelCategories(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }

    fun getFazaelByCategory(language: String, categoryId: Int) {
        viewModelScope.launch {
            // Calls for different categoryId values all write fazaelLiveData. The last reply to
            // arrive wins, which need not be the last category requested.
            fazaelLiveData.value = when (val result = repository.getFazaelByCategory(language, categoryId)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }
}
