/*
 * Fetches Boyan data through the injected repository and publishes each result on its own
 * LiveData, with one fetch method per stream. Each method launches a coroutine in viewModelScope,
 * awaits the repository call, and maps the ApiResource to one of three outcomes:
 * CommonResource.API_CALL_FAILED on failure, CommonResource.EMPTY when the payload is unsuccessful
 * or has no items, or a BoyanResource wrapper holding the data. The streams share no state, so the
 * methods can be called in any order. Because the LiveData are typed Any, observers must check the
 * runtime type of a value before using it.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.BoyanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.BoyanRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class BoyanViewModel @Inject constructor (val repository: BoyanRepository) : ViewModel(){

    /**
     * Holds no value until the first getBoyanHome call completes, then API_CALL_FAILED, EMPTY or
     * BoyanHomeData.
     */
    val homeLiveData = MutableLiveData<Any>()
    fun getBoyanHome(language: String){
        // viewModelScope runs on the main dispatcher, so the value assignments below happen on the
        // main thread, and the coroutine is cancelled when the ViewModel is cleared, in which case
        // nothing is posted. If this is called twice quickly, both requests run and the one that
        // finishes last sets the value.
        viewModelScope.launch {
            val response = repository.getBoyanHome(langCode = language)
            when(response){
                is ApiResource.Failure -> {
                    homeLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val boyanHomeScreenData = response.data
                    // Home uses the response's success flag instead of checking for items, so the
                    // contents of data are not inspected here.
                    if (boyanHomeScreenData.success){
                        homeLiveData.value = BoyanResource.BoyanHomeData(boyanHomeScreenData.data)
                    }
                    else{
                        homeLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    val scholarsLiveData = MutableLiveData<Any>()
    fun getBoyanScholars(language: String){
        viewModelScope.launch {
            // Only the first page is requested, capped at 100 scholars, so scholars beyond that
            // are never loaded.
            val response = repository.getBoyanScholars(page = 1, pageSize = 100, langCode = language)
            when(response){
                is ApiResource.Failure -> {
                    scholarsLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val boyanScholarsData = response.data
                    // Both a null Data and an empty list make this comparison false, so both cases
                    // post EMPTY.
                    if (boyanScholarsData.Data?.isNotEmpty() == true){
                        scholarsLiveData.value = BoyanResource.BoyanScholarData(boyanScholarsData.Data)
                    }
                    else{
                        scholarsLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    val videoPreviewLiveData = MutableLiveData<Any>()
    /**
     * Paging is left to the caller, and each call replaces the previous value. An observer that
     * shows several pages must keep its own accumulated list.
     */
    fun getBoyanVideoPreview(scholarId: Int, page: Int, pageSize: Int){
        viewModelScope.launch {
            val response = repository.getBoyanVideoPreview(scholarId = scholarId, page = page, pageSize = pageSize)
            when(response){
                is ApiResource.Failure -> {
                    videoPreviewLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val boyanVideoPreviewData = response.data
                    if (boyanVideoPreviewData.data?.isNotEmpty() == true){
                        // The whole response is wrapped here, not only its data list, unlike the
                        // scholar and category methods.
                        videoPreviewLiveData.value = BoyanResource.BoyanVideoData(boyanVideoPreviewData)
                    }
                    else{
                        videoPreviewLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    val categoriesLiveData = MutableLiveData<Any>()
    fun getBoyanCategories(language: String){
        viewModelScope.launch {
            // Like scholars, this asks for a fixed first page of up to 100 categories.
            val response = repository.getBoyanCategories(page = 1, pageSize = 100, langCode = language)
            when(response){
                is ApiResource.Failure -> {
                    categoriesLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val boyanCategoriesData = response.data
                    if (boyanCategoriesData.Data?.isNotEmpty() == true){
                        categoriesLiveData.value = BoyanResource.BoyanCategoryData(boyanCategoriesData.Data)
                    }
                    else{
                        categoriesLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    val categoryVideoPreviewLiveData = MutableLiveData<Any>()
    /**
     * Posts the same BoyanVideoData type as getBoyanVideoPreview, but on its own LiveData, so
     * scholar and category previews do not overwrite each other.
     */
    fun getBoyanCategoryVideoPreview(categoryId: Int, page: Int, pageSize: Int){
        viewModelScope.launch {
            val response = repository.getBoyanCategoryVideoPreview(categoryId = categoryId, page = page, pageSize = pageSize)
            when(response){
                is ApiResource.Failure -> {
                    categoryVideoPreviewLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val boyanVideoPreviewData = response.data
                    if (boyanVideoPreviewData.data?.isNotEmpty() == true){
                        categoryVideoPreviewLiveData.value = BoyanResource.BoyanVideoData(boyanVideoPreviewData)
                    }
                    else{
                        categoryVideoPreviewLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

}
