/*
 * Sends Hajj pre-registration requests through the repository and reports the outcomes on two
 * LiveData fields. The methods are suspend functions, so the caller supplies the coroutine. They
 * publish with postValue, which may be called from any thread.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvolin.service.models.HajjPreRegResource
import com.dalvolin.service.models.PreRegistrationRequest
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.HajjPreRegRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hajj pre-registration: new registrations go to preRegistrationResult, updates and the list of
 * the user's registrations to preRegLiveData.
 */
@HiltViewModel
class HajjPreRegViewModel @Inject constructor(private val repository: HajjPreRegRepository) : ViewModel() {

    /** HajjPreRegResource.PreReg or CommonResource.API_CALL_FAILED. */
    val preRegistrationResult = MutableLiveData<Any>()

    /** HajjPreRegResource.PreReg / PreRegList, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val preRegLiveData = MutableLiveData<Any>()

    suspend fun preRegister(request: PreRegistrationRequest) {
        val result = repository.submit(request)
        // A Success whose Success flag is false is reported as API_CALL_FAILED, not EMPTY.
        // Observers therefore see one failure value for both a transport error and a server
        // refusal.
        preRegistrationResult.postValue(
            if (result is ApiResource.Success && result.data.Success) HajjPreRegResource.PreReg(result.data.Data)
            else CommonResource.API_CALL_FAILED
        )
    }

    /** Saves the edited request over registration id (tracking number prtracking). */
    suspend fun submitPreRegistration(request: PreRegistrationRequest, id: Int = 0, prtracking: String = "", existingImage: String = "") {
        // The result goes to preRegLiveData, not preRegistrationResult. An observer of the list
        // therefore also receives the updated PreReg and must tell it apart from PreRegList.
        val result = repository.update(request, id, prtracking, existingImage)
        preRegLiveData.postValue(
            if (result is ApiResource.Success && result.data.Success) HajjPreRegResource.PreReg(result.data.Data)
            else CommonResource.API_CALL_FAILED
        )
    }

    suspend fun getPreRegList(page: Int, pageSize: Int) {
        // EMPTY is sent only for page 1, and a null list counts as empty. Any later page is always
        // posted as PreRegList, even with no items, so it never replaces what is shown with the
        // empty state.
        when (val result = repository.getPreRegList(page, pageSize)) {
            is ApiResource.Failure -> preRegLiveData.postValue(CommonResource.API_CALL_FAILED)
            is ApiResource.Success -> preRegLiveData.postValue(
                if (page == 1 && result.data.data.isNullOrEmpty()) CommonResource.EMPTY
                else HajjPreRegResource.PreRegList(result.data)
            )
        }
    }
}
