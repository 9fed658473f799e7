/*
 * Fetches name lists, name categories, a home patch, Eid jamat lists and favourite names from the
 * repository, and records favourite changes through it, exposing each outcome through LiveData.
 * Every public method launches a coroutine in viewModelScope, awaits one repository call, matches
 * its ApiResource result as Failure or Success, and sets one LiveData to a failure marker, an
 * empty marker or a wrapped payload. Several methods write to the same LiveData, so the latest
 * completed call decides what observers see. Nothing orders the calls, and overlapping requests
 * finish in whatever order the repository returns them.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamicNameRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IslamicNameViewModel @Inject constructor(private val repository: IslamicNameRepository) : ViewModel() {

    /**
     * Each LiveData is typed Any because it can carry either a CommonResource marker or an
     * IslamicNameResource value, so observers must check the value's type before using it.
     * favNames is shared by getFavNames and removeFavName.
     */
    val favNames = MutableLiveData<Any>()
    /**
     * islamicNames is written by getNames, getNamesByCatId and modifyFavNames, so the
     * favourite-toggle outcomes arrive on the same stream as the name lists.
     */
    val islamicNames = MutableLiveData<Any>()
    val namesHomePatch = MutableLiveData<Any>()
    val namesCategories = MutableLiveData<Any>()
    val eidJamatList = MutableLiveData<Any>()


    fun getEidJamatList(location:String){
        // viewModelScope runs on the main dispatcher, which lets the LiveData be set through value
        // rather than postValue, and it cancels the request when the ViewModel is cleared.
        viewModelScope.launch {
            when(val result = repository.getEidJamatList(
                location = location)){
                is ApiResource.Failure -> {
                    eidJamatList.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // success is compared with true, so a null success flag counts as not
                    // successful. For example, success true with zero items still yields EMPTY.
                    if(result.data.success == true && result.data.data.size > 0){
                        eidJamatList.value = IslamicNameResource.eidJamatList(result.data.data)
                    } else {
                        eidJamatList.value = CommonResource.EMPTY
                    }
                }
            }
        }

    }
    fun getFavNames(language: String){
        viewModelScope.launch {
            when(val result = repository.getFavNames(
                gender = "male",
                language = language)){
                is ApiResource.Failure -> {
                    favNames.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // If Data is null, the safe call gives null and null == false is false, so
                    // both a null list and an empty list lead to EMPTY.
                    if (result.data.Data?.isNullOrEmpty() == false){
                        favNames.value = IslamicNameResource.favNames(result.data.Data)
                    }else{
                        favNames.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun getNames(gender: String, language: String, alphabet: String){
        viewModelScope.launch {
            when(val result = repository.getNames(
                gender = gender,
                language = language,
                alphabet = alphabet)){
                is ApiResource.Failure -> {
                    islamicNames.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (result.data.Data?.isNullOrEmpty() == false){
                        islamicNames.value = IslamicNameResource.islamicNames(result.data.Data)
                    }else{
                        islamicNames.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun getNamesByCatId(catId: Int, gender: String, language: String){
        viewModelScope.launch {
            // The result overwrites the same islamicNames value that getNames sets, so a category
            // result and an alphabet result replace each other.
            when(val result = repository.getNamesByCatId(
                catId = catId, gender = gender, language = language)){
                is ApiResource.Failure -> {
                    islamicNames.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (result.data.Data?.isNullOrEmpty() == false){
                        islamicNames.value = IslamicNameResource.islamicNames(result.data.Data)
                    }else{
                        islamicNames.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }


    fun getNamesCats(gender: String, language: String){
        viewModelScope.launch {
            when(val result = repository.getNamesCats(
                gender = gender,
                language = language)){
                is ApiResource.Failure -> {
                    namesCategories.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // The comparison is true only for a non-null, non-empty list, so null and
                    // empty both map to EMPTY.
                    if (result.data.data.isNullOrEmpty() == false){
                        namesCategories.value = IslamicNameResource.islamicNamesCategories(result.data.data)
                    }else{
                        namesCategories.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun getNamesHomePatch(language: String){
        viewModelScope.launch {
            when(val result = repository.getNamesHomePatch(
                language = language)){
                is ApiResource.Failure -> {
                    namesHomePatch.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (result.data.data.isNullOrEmpty() == false){
                        namesHomePatch.value = IslamicNameResource.islamicNamesPatch(result.data.data)
                    }else{
                        namesHomePatch.value = CommonResource.EMPTY
                    }
                }
            }
        }
    }

    fun modifyFavNames(favId: Int, nameId: Int, language: String, isFav: Boolean){
        viewModelScope.launch {
            // nameId is not sent to the repository. It only tags favDone so the UI can find the
            // row whose favourite state changed, while favId identifies the record on the server.
            when(val result = repository.modifyFavNames(
                favId = favId,
                language = language,
                isFav = isFav)){
                is ApiResource.Failure -> {
                    // A network failure and a server refusal both end as favFailed, so observers
                    // cannot tell the two apart.
                    islamicNames.value = IslamicNameResource.favFailed
                }
                is ApiResource.Success -> {
                    if(result.data.success){
                        islamicNames.value = IslamicNameResource.favDone(favId = nameId, isFav = isFav)
                    }else{
                        islamicNames.value = IslamicNameResource.favFailed
                    }
                }
            }
        }
    }

    fun removeFavName(favId: Int, nameId: Int, language: String){
        viewModelScope.launch {
            when(val result = repository.removeFavName(
                favId = favId,
                language = language)){
                is ApiResource.Failure -> {
                    // Unlike modifyFavNames, the outcomes stay distinct here.
                    // ACTION_API_CALL_FAILED means the call itself failed, and favremovedFailed
                    // means the server answered with success false.
                    favNames.value = CommonResource.ACTION_API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if(result.data.success){
                        // The removed entry is reported by nameId, so the favourites list can drop
                        // that row without being fetched again.
                        favNames.value = IslamicNameResource.favremoved(nameId = nameId)
                    }else{
                        favNames.value = IslamicNameResource.favremovedFailed
                    }
                }
            }
        }
    }


}
