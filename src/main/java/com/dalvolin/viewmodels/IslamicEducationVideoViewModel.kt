/*
 * Loads education videos for a language into videosLiveData. It also reports watch progress to the
 * server without publishing the outcome.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamicEducationVideoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IslamicEducationVideoViewModel @Inject constructor(private val repository: IslamicEducationVideoRepository) : ViewModel() {

    /** The IslamiceducationVideoResponse, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val videosLiveData = MutableLiveData<Any>()

    fun getEducationVideos(language: String) {
        viewModelScope.launch {
            // The full response is published whenever success is true, even if it lists no videos;
            // only a false flag gives EMPTY.
            when (val result = repository.getEducationVideos(language)) {
                is ApiResource.Failure -> videosLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> videosLiveData.value =
                    if (result.data.success) result.data else CommonResource.EMPTY
            }
        }
    }

    /** Saves the watch position; failures are not shown. */
    fun setContentHistory(language: String, contentId: Int, durationSeconds: Int) {
        viewModelScope.launch {
            // The returned ApiResource is discarded and no LiveData changes. If the ViewModel is
            // cleared before the call finishes, viewModelScope cancels the save.
            repository.setContentHistory(language, contentId, durationSeconds)
        }
    }
}
