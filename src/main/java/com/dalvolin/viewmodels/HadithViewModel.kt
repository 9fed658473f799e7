/*
 * Loads hadith data for the UI by launching repository calls in viewModelScope and posting each
 * outcome into one of four untyped LiveData streams. Each loader maps an ApiResource Failure to
 * API_CALL_FAILED, a Success whose list is empty or null to EMPTY, and any other Success to a
 * HadithResource wrapper, so observers must check the type of what they receive. Favourite
 * toggling posts into the same preview stream as the preview loader, so a preview observer sees
 * both kinds of result in whatever order the coroutines finish.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.HadithResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.hadith.chapter.HadithChapterResponse
import com.dalvolin.service.network.response.hadith.preview.HadithPreviewResponse
import com.dalvolin.service.repository.HadithRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class HadithViewModel @Inject constructor(private val repository: HadithRepository) :
    ViewModel() {
    /**
     * Typed as Any so one stream can carry either a HadithResource payload or a CommonResource
     * status value.
     */
    public val collectionLiveData: MutableLiveData<Any> = MutableLiveData()
    public val chapterLiveData: MutableLiveData<Any> = MutableLiveData()
    public val previewLiveData: MutableLiveData<Any> = MutableLiveData()

    public val favLiveData: MutableLiveData<Any> = MutableLiveData()

    public fun getHadithCollection(pageSize: Int, language: String) {
        viewModelScope.launch {
            // The page is fixed at 1, so this method only ever loads the first pageSize items of
            // the collection.
            val result = repository.getHadithCollection(1, pageSize, language)
            when (result) {
                is ApiResource.Failure -> {
                    collectionLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // A zero-length list posts EMPTY instead of wrapping an empty collection.
                    if (result.data.data.isNotEmpty()) {
                        collectionLiveData.value =
                            HadithResource.hadithCollection(result.data.data)
                    } else collectionLiveData.value = CommonResource.EMPTY
                }
            }
        }
    }

    public fun getHadithChapterByCollection(

        bookId: Int,
        language: String,
        page: Int = 1,
        pageSize: Int = 100
    ) {
        viewModelScope.launch {
            val result = repository.getChapterByCollection(bookId, page, pageSize, language) as ApiResource<HadithChapterResponse>
            when (result) {
                is ApiResource.Failure -> {
                    chapterLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // Comparing with true sends a null list down the EMPTY branch, the same as an
                    // empty one.
                    if (result.data.data?.isNotEmpty() == true) {
                        chapterLiveData.value = result.data.data?.let {
                            HadithResource.hadithChapterByCollection(
                                it
                            )
                        }
                    } else {
                        chapterLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    public fun getHadithPreview(
        language: String,
        bookId: Int,
        chapterId: Int,
        pageNumber: Int,
        pageSize: Int
    ) {
        viewModelScope.launch {
            val result = repository.getHadithPreview(
                language, bookId, chapterId, pageNumber, pageSize
            ) as ApiResource<HadithPreviewResponse>
            when (result) {
                is ApiResource.Failure -> {
                    previewLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (result.data.data?.isNotEmpty() == true) {
                        // Unlike the chapter loader, this passes the whole response object, not
                        // just its list, to hadithPreview.
                        previewLiveData.value = result.data.let {
                            HadithResource.hadithPreview(it)
                        }
                    } else {
                        previewLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun getFavHadith(bookId: Int, chapterId: Int, language: String) {
        viewModelScope.launch {
            // The outcome of this call is posted only to favLiveData, never to the preview stream.
            val result = repository.getFavHadith(bookId, chapterId, language)
            when (result) {
                is ApiResource.Failure -> {
                    favLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (result.data.data?.isNotEmpty() == true) {
                        favLiveData.value = result.data.let {
                            HadithResource.hadithFavData(it)
                        }
                    } else {
                        favLiveData.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun setFavHadith(bookId: Int, chapterId: Int, language: String, isFav: Boolean) {
        viewModelScope.launch {
            // chapterId is not sent to the repository. It is only used to tag the posted result.
            val result = repository.setFavHadith(
                bookId, language, isFav
            )
            when (result) {
                is ApiResource.Failure -> {
                    // This uses ACTION_API_CALL_FAILED rather than API_CALL_FAILED, so a preview
                    // observer can tell a failed toggle from a failed preview load.
                    previewLiveData.value = CommonResource.ACTION_API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // A successful transport result still depends on the response's success flag.
                    // When that flag is false, updateFavFailed is posted instead.
                    if (result.data.success) {
                        // Posts the inverse of the flag that was passed in. For example, calling
                        // with chapterId 7 and isFav true posts setFavHadith(7, false).
                        previewLiveData.value = HadithResource.setFavHadith(chapterId, !isFav)
                    } else {
                        previewLiveData.value = HadithResource.updateFavFailed
                    }
                }
            }
        }
    }

}
