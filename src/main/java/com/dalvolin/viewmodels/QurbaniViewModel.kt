/*
 * Loads the Qurbani patches for one language in viewModelScope and posts one of three outcomes to
 * patchLiveData: the patch list, EMPTY or API_CALL_FAILED.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.QurbaniRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class QurbaniViewModel @Inject constructor(private val repository: QurbaniRepository) : ViewModel() {

    /** The patches (List of dashboard Data), CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val patchLiveData = MutableLiveData<Any>()

    fun getQurbaniPatch(language: String) {
        viewModelScope.launch {
            // A success whose body flag is false or whose list is empty posts EMPTY, as does any
            // result that is neither Success nor Failure; for example, success true with zero
            // patches gives EMPTY.
            patchLiveData.value = when (val result = repository.getQurbaniPatch(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success && result.data.data.isNotEmpty()) result.data.data else CommonResource.EMPTY
                else -> CommonResource.EMPTY
            }
        }
    }
}
