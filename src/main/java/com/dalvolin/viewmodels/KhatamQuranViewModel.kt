/*
 * Fetches Khatam Quran videos and posts viewing history through the repository, publishing each
 * outcome to one of three LiveData fields from coroutines on viewModelScope. Each field holds
 * either a CommonResource marker (API_CALL_FAILED or EMPTY) or a wrapped result, so observers must
 * check the value's type. getKhatamQuranVideo also saves the fetched video list as JSON under the
 * app's files directory before publishing it.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.BaseApplication
import com.dalvolin.service.models.IslamicEducationVideoResource
import com.dalvolin.service.models.KhatamQuranVideoResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.KhatamEquranVideoRepository
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@HiltViewModel
class KhatamQuranViewModel @Inject constructor(private val repository: KhatamEquranVideoRepository) : ViewModel(){

    /**
     * Set only by getKhatamQuranVideo, to API_CALL_FAILED, EMPTY or the result of
     * khatamequranVideo.
     */
    val videosLiveData = MutableLiveData<Any?>()

    /**
     * Written by both fetch methods, so whichever call finishes last sets what observers see.
     */
    val recentVideosLiveData = MutableLiveData<Any?>()

    /**
     * Set only by postKhatamQuranHistory, to API_CALL_FAILED, EMPTY or the result of
     * addHistoryDone.
     */
    val historyLiveData = MutableLiveData<Any?>()

    fun getKhatamQuranRecentVideos(langCode: String) {

        viewModelScope.launch {
            val recentVideosData = async {  repository.getRecentVideos(langCode)}

            // The async result is awaited straight away, so the call runs in sequence within this
            // coroutine.
            when (val result = recentVideosData.await()) {
                is ApiResource.Failure -> {
                    recentVideosLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if(result.data.success == true) {
                        val res = result.data.data
                        // If success is true but data is null, let yields null, so observers get
                        // null rather than EMPTY.
                        recentVideosLiveData.value = res?.let {
                            KhatamQuranVideoResource.khatamequranRecentVideos(
                                it
                            )
                        }
                    }
                    else{
                        recentVideosLiveData.value = CommonResource.EMPTY
                    }

                }
            }
        }

    }

    fun getKhatamQuranVideo(language: String) {

        viewModelScope.launch {
           // Recent videos are fetched only for logged-in users; because await suspends, the video
           // list request below starts only after that call has finished.
           if(BaseApplication.loggedIn) {

                val recentVideosData = async {  repository.getRecentVideos(language)}
                when (val result = recentVideosData.await()) {
                    is ApiResource.Failure -> {
                        recentVideosLiveData.value = CommonResource.API_CALL_FAILED
                    }
                    is ApiResource.Success -> {
                        val res = result.data.data
                        // Unlike getKhatamQuranRecentVideos, the success flag is not checked here,
                        // and null and empty lists both become EMPTY.
                        if(res.isNullOrEmpty()){
                            recentVideosLiveData.value = CommonResource.EMPTY
                        }
                        else {

                            recentVideosLiveData.value = KhatamQuranVideoResource.khatamequranRecentVideos(res)
                        }
                    }
                }
            }
            when (val result = repository.getVideos(language)) {
                is ApiResource.Failure -> {
                    videosLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {

                    val data = result.data

                    val res = if(data.data.isNullOrEmpty()){
                        CommonResource.EMPTY
                    } else {
                        KhatamQuranVideoResource.khatamequranVideo(data.data)
                    }

                    // The file is written when data is null or non-empty; an empty list skips the
                    // write and leaves any earlier videos.json unchanged.
                    if(data.data==null || data.data.isNotEmpty()) {
                        // If instance is null, File treats the null parent as absent and resolves
                        // "khatamquran" against the working directory.
                        val file = BaseApplication.instance?.filesDir
                        val dir = File(file, "khatamquran")
                        if (!dir.exists()) {
                            dir.mkdir()
                        }


                        /**
                         * save khatamQuran data as json string
                         */
                        try {
                            val myFile = File(dir, "videos.json")
                            // FileWriter without an append flag replaces the file's earlier
                            // contents; any exception while writing is caught and ignored, so the
                            // LiveData below is still updated.
                            val writer = FileWriter(myFile)
                            writer.append(Gson().toJson(data).toString())
                            writer.flush()
                            writer.close()

                        } catch (e: Exception) {

                        }
                    }

                    // Posted after the write attempt, so observers see the list whether or not
                    // saving succeeded.
                    videosLiveData.value = res

                }
            }

        }

    }

    fun postKhatamQuranHistory(khatamId: Int,videoId:Int,durationSeconds: Int,language: String) {

        viewModelScope.launch {
            val historyUpdateData = repository.postKhatamQuranHistory(khatamId,videoId,durationSeconds,language)
            when (val result = historyUpdateData) {
                is ApiResource.Failure -> {
                    historyLiveData.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if(result.data.success){
                        // This branch runs only when success is true, so addHistoryDone always
                        // receives true here.
                        historyLiveData.value = IslamicEducationVideoResource.addHistoryDone(result.data.success)
                    }
                    else{
                        historyLiveData.value = CommonResource.EMPTY
                    }
                }
            }
            
        }

    }
}
