/*
 * Loads the Hajj patch, the guide and the live videos into three LiveData fields, and reports
 * guide step tracking straight back to the caller. The three loaders share one shape: launch on
 * viewModelScope, call the repository, then map Failure to API_CALL_FAILED and a Success with
 * success false to EMPTY. trackGuide is a suspend function that returns its outcome instead of
 * publishing it.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.HajjRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hajj and Umrah. Each LiveData holds the loaded response, CommonResource.EMPTY when the reply
 * reports no success, or CommonResource.API_CALL_FAILED.
 */
@HiltViewModel
class HajjViewModel @Inject constructor(private val repository: HajjRepository) : ViewModel() {

    /**
     * Each field is written by only one loader, so a reply for one part of the screen never
     * overwrites another part.
     */
    val patchLiveData = MutableLiveData<Any>()
    val guideLiveData = MutableLiveData<Any>()
    val liveVideoLiveData = MutableLiveData<Any>()

    fun getHajjPatch(language: String) {
        viewModelScope.launch {
            // Assigning value rather than posting works because viewModelScope runs its coroutines
            // on the main thread.
            patchLiveData.value = when (val result = repository.getHajjPatch(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }

    /** Posts the common.subcatcardlist.SubCatResponse of the guide. */
    fun getHajjGuide(language: String) {
        viewModelScope.launch {
            guideLiveData.value = when (val result = repository.getHajjGuide(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }

    /** True when the server saved the step's state. */
    suspend fun trackGuide(language: String, guideId: Int, track: Boolean): Boolean {
        val result = repository.trackGuide(language, guideId, track)
        // A Failure and a reply with success false both give false, so the caller cannot tell a
        // network error from a server refusal.
        return result is ApiResource.Success && result.data.success
    }

    fun getLiveVideos(language: String) {
        viewModelScope.launch {
            liveVideoLiveData.value = when (val result = repository.getLiveVideos(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }
}
