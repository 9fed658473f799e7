/*
 * Fetches quiz home data and question lists, and submits scores, through the injected repository,
 * turning each ApiResource result into a value posted on one LiveData. Each call launches its own
 * coroutine in viewModelScope, so calls run independently and their results reach resultLiveData
 * in whatever order they finish. Failures post CommonResource.API_CALL_FAILED. Successful fetches
 * post an IslamicQuizResource wrapper, or CommonResource.EMPTY when the returned list is empty.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.IslamicQuizResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamicQuizRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class IslamicQuizViewModel @Inject constructor(val repository: IslamicQuizRepository): ViewModel(){

    /**
     * All three calls share this value, typed Any, so observers must branch on the posted value's
     * type. Because postValue is used, values posted in quick succession can coalesce, and only
     * the last one reaches observers.
     */
    val resultLiveData = MutableLiveData<Any>()

    fun getHomePatch(lang: String){

        viewModelScope.launch {


            when(val result = repository.getHomePatch(lang)){

                is ApiResource.Failure -> {
                    resultLiveData.postValue(CommonResource.API_CALL_FAILED)
                }

                is ApiResource.Success -> {
                    result.data.let{

                        // An empty list posts EMPTY rather than a HomePatch, so observers never
                        // receive an empty patch.
                        if(it.data.isNotEmpty()){
                            resultLiveData.postValue(IslamicQuizResource.HomePatch(it.data))
                        }else{
                            resultLiveData.postValue(CommonResource.EMPTY)
                        }

                    }
                }
            }

        }

    }

    fun getQuestionsList(quizId: Int, lang: Int){

        viewModelScope.launch {


            when(val result = repository.getQuestionsList(quizId, lang)){

                is ApiResource.Failure -> {
                    resultLiveData.postValue(CommonResource.API_CALL_FAILED)
                }

                is ApiResource.Success -> {
                    result.data.let{

                        if(it.data.isNotEmpty()){
                            resultLiveData.postValue(IslamicQuizResource.QuestionList(it.data))
                        }else{
                            resultLiveData.postValue(CommonResource.EMPTY)
                        }

                    }
                }
            }

        }

    }

    /** The quiz screen submits as it closes, so the request outlives the screen's scope. */
    fun submitScore(score: String?){

        viewModelScope.launch {

            // Only the repository call runs as NonCancellable. The branching and posting afterward
            // stay in the ordinary launched coroutine.
            when(val result = withContext(NonCancellable) { repository.submitScore(score) }){

                is ApiResource.Failure -> {
                    resultLiveData.postValue(CommonResource.API_CALL_FAILED)
                }

                is ApiResource.Success -> {

                    // Comparing with true makes a null flag count as failure, so a Success
                    // response posts API_CALL_FAILED unless the server explicitly reports success.
                    if(result.data.success == true){
                        resultLiveData.postValue(IslamicQuizResource.AnswerSubmit)
                    }else{
                        resultLiveData.postValue(CommonResource.API_CALL_FAILED)
                    }

                }
            }

        }

    }

}
