/*
 * Loads the prayer learning categories, and a chosen visualization, into one LiveData. They are
 * wrapped as PrayerLearningResource.AllCat or Visualization, so the observer switches on the
 * subtype.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PrayerLearningResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.PrayerLearningRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PrayerLearningViewModel @Inject constructor(private val repository: PrayerLearningRepository) : ViewModel() {

    /** A PrayerLearningResource (AllCat, Visualization), CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val prayerLearningLiveData = MutableLiveData<Any>()

    fun getPrayerPatch(language: String) {
        viewModelScope.launch {
            // EMPTY when the flag is false or there are no categories. Both loaders share
            // prayerLearningLiveData, so a late patch reply can replace a visualization already
            // shown.
            prayerLearningLiveData.value = when (val result = repository.getPrayerPatch(language)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success ->
                    if (result.data.success && result.data.data.isNotEmpty()) PrayerLearningResource.AllCat(result.data.data)
                    else CommonResource.EMPTY
            }
        }
    }

    fun getVisualization(language: String, id: Int) {
        viewModelScope.launch {
            // Yields Visualization only when data is non-null, success is true and its content has
            // items. Every other case falls through the elvis to EMPTY.
            prayerLearningLiveData.value = when (val result = repository.getVisualization(language, id)) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> result.data.data
                    ?.takeIf { result.data.success && it.content.isNotEmpty() }
                    ?.let { PrayerLearningResource.Visualization(it) } ?: CommonResource.EMPTY
            }
        }
    }
}
