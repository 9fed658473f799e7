/*
 * Loads the share backgrounds in two dependent requests, both in the app language read when the
 * coroutine starts. The first fetches the wallpaper categories, and the second fetches the
 * wallpapers of the first category only.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.BaseApplication
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.share.WallpaperCat
import com.dalvolin.service.repository.ShareRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Backgrounds offered on the share screen.
 */
@HiltViewModel
class ShareViewModel @Inject constructor(private val repository: ShareRepository) : ViewModel() {

    /** Holds the List<share.Data> of backgrounds or CommonResource.API_CALL_FAILED. */
    val wallpapers = MutableLiveData<Any>()

    /** Loads the backgrounds of the first category. */
    fun loadWallpapers() {
        viewModelScope.launch {
            val language = BaseApplication.language
            val categories = repository.getWallpaperCats(language)
            // The safe cast and firstOrNull turn a failed call, a null body or an empty category
            // list into null, and each of these posts API_CALL_FAILED without making the second
            // request.
            val category = (categories as? ApiResource.Success<WallpaperCat>)?.data?.data?.firstOrNull()
            if (category == null) {
                wallpapers.value = CommonResource.API_CALL_FAILED
                return@launch
            }
            // A Success posts the wallpaper list as returned, an empty list included, so observers
            // must handle zero backgrounds themselves.
            when (val result = repository.getWallpapersByCat(category.id, language)) {
                is ApiResource.Failure -> wallpapers.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> wallpapers.value = result.data.data
            }
        }
    }
}
