/*
 * Runs each masail request from the repository in a viewModelScope coroutine and turns the
 * ApiResource it returns into a value for a LiveData field. Success with data becomes a typed
 * IslamiMasailResource, success with no data becomes CommonResource.EMPTY, and failure becomes
 * CommonResource.API_CALL_FAILED. Most requests write to the shared masailResult, so whichever
 * response arrives last replaces the earlier ones. Favourites go to their own field.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.service.repository.IslamiMasailRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IslamiMasailViewModel @Inject constructor(private val repository: IslamiMasailRepository) : ViewModel() {

    /**
     * Typed Any because it carries either an IslamiMasailResource variant or a CommonResource
     * constant, so observers must branch on the runtime type.
     */
    val masailResult = MutableLiveData<Any>()
    /**
     * Kept apart from masailResult so a favourites response cannot overwrite a question or answer
     * result that is being shown.
     */
    val favListResult = MutableLiveData<Any>()

    val miscResult = MutableLiveData<Any>()

    // Dispatches an API result to the failure or success handler; other states are ignored
    private inline fun <T> handleRes(
        resource: ApiResource<T>,
        onSuccess: (T) -> Unit,
        onError: () -> Unit
    ) {
        when (resource) {
            is ApiResource.Failure -> onError()
            is ApiResource.Success -> onSuccess(resource.data)
            else -> {}
        }
    }



    fun getHomePatch(patchId:String){
        viewModelScope.launch {
            // Posts EMPTY when the home patch list has no items, so the screen gets an explicit
            // empty state rather than an empty HomePatch.
            handleRes(repository.getHomePatch(patchId),
                onSuccess = {dashboardResponse ->
                    if(dashboardResponse.data.isNotEmpty()){
                        masailResult.value = IslamiMasailResource.HomePatch(dashboardResponse.data)
                    }else{
                        masailResult.value = CommonResource.EMPTY
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun getMasailCat(masId:Int, masters:Int, complexion:String){

        viewModelScope.launch {
            // The check treats a null list and an empty list the same. On success the whole
            // response is wrapped, not only its data list.
            handleRes(repository.getMasailCat(masId,masters,complexion),
                onSuccess = {
                    if (it.data.isNullOrEmpty()) {
                        masailResult.value = CommonResource.EMPTY
                    } else {
                        masailResult.value = IslamiMasailResource.MasailCatList(it)
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }

    }

    fun getMasailQuestionByCat(cat_id:Int,page:Int,limit:Int,isRead:String){
        viewModelScope.launch {
            // Each page replaces the previous value. An empty later page posts EMPTY, which looks
            // the same to an observer as a category with no questions at all.
            handleRes(repository.getMasailQuestionByCat(cat_id, page, limit, isRead),
                onSuccess = {
                    if (it.data.isNullOrEmpty()){
                        masailResult.value = CommonResource.EMPTY
                    }else{
                        masailResult.value = IslamiMasailResource.MasailQuestionList(it)
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun getMyQuestions(page:Int,limit:Int,isRead:String){
        viewModelScope.launch {
            // Posts the same MasailQuestionList type as the category query, so an observer cannot
            // tell the two sources apart by type alone.
            handleRes(repository.getMyQuestions(page, limit, isRead),
                onSuccess = {
                    if (it.data.isNullOrEmpty()){
                        masailResult.value = CommonResource.EMPTY
                    }else{
                        masailResult.value = IslamiMasailResource.MasailQuestionList(it)
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun getAnswer(id:Int){
        viewModelScope.launch {
            handleRes(repository.getAnswer(id),
                onSuccess = {
                    if (!it.data.isNullOrEmpty() && it.data.size > 0){
                        masailResult.value = IslamiMasailResource.AnswerData(it.data[0])
                    }else{
                        masailResult.value = CommonResource.EMPTY
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun getFavList(userId:Int, filterKey:Int, complexion:String){
        viewModelScope.launch {
            handleRes(repository.getFavList(userId, filterKey, complexion),
                onSuccess = {
                    if(!it.data.isNullOrEmpty()){
                        // An empty or null favourites list posts EMPTY to favListResult, leaving
                        // masailResult untouched.
                        favListResult.value = IslamiMasailResource.MasailQuestionList(it)
                    }else{
                        favListResult.value = CommonResource.EMPTY
                    }
                },
                onError = {
                    favListResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun postQuestion(qDesc:String,catId:Int,qOf:String,language:String,isPublic:Boolean,isAnonymous:Boolean){
        viewModelScope.launch {
            handleRes(repository.postQuestion(qDesc,catId,qOf,language,isPublic,isAnonymous),
                onSuccess = {
                    if(it.success){
                        masailResult.value = IslamiMasailResource.postQuestion
                    }else{
                        masailResult.value = CommonResource.API_CALL_FAILED
                    }
                },
                onError = {
                    masailResult.value = CommonResource.API_CALL_FAILED
                })
        }
    }

    fun questionBookmark(bookMarkData: Data, userId:String){
        viewModelScope.launch {
            // The state is captured before the request, so the toggle is computed from the
            // pre-request values even if bookMarkData is read again later.
            val currentBookmark = bookMarkData.isFavorite
            // Declared var so the success callback can adjust it.
            var favCount = bookMarkData.favCount
            handleRes(repository.questionBookmark(bookMarkData,userId),
                onSuccess = {
                    if(it.success){
                        // Adjust the favourite count to the toggled state
                        if (currentBookmark){
                            favCount--
                        }else{
                            favCount++
                        }

                        // Example: isFavorite true with favCount 5 posts a copy with isFavorite
                        // false and favCount 4. The passed-in object itself is not changed. A
                        // failure, or a success flag of false, posts nothing, so the UI keeps its
                        // previous bookmark state.
                        masailResult.value = IslamiMasailResource.QuestionBookmar(bookMarkData.copy(isFavorite = !currentBookmark, favCount = favCount))
                    }
                },
                onError = {

                })
        }
    }

}
