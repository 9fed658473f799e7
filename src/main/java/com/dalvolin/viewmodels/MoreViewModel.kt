/*
 * Runs repository calls in viewModelScope coroutines and publishes each outcome to one of three
 * MutableLiveData fields typed Any, so observers must branch on the runtime type of the value.
 * Login checks and profile reads share profileLiveData, profile edits go to updateProfileLiveData,
 * and account deletion goes to loginLiveData. Failed calls are reported as
 * CommonResource.API_CALL_FAILED. Calls are not cancelled or queued against each other, so when
 * overlapping calls write the same field, the one that finishes last sets its value.
 */
package com.dalvolin.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.MoreResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.MoreRepository
import com.dalvolin.service.repository.SplashRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val repository: MoreRepository,
    private val splashRepository: SplashRepository
) : ViewModel() {

    /**
     * Written by checkLogin, getBasicProfileInfo and getProfile, so an observer tells their
     * results apart only by the wrapper type.
     */
    val profileLiveData = MutableLiveData<Any>()
    val updateProfileLiveData = MutableLiveData<Any>()

    val loginLiveData = MutableLiveData<Any>()

    fun checkLogin(){
        viewModelScope.launch {
            val resource = splashRepository.checkLogin(null)
            profileLiveData.value = MoreResource.checkLogin(resource)
        }
    }

    fun getBasicProfileInfo(){
        viewModelScope.launch {
            val resource = repository.getBasicProfileInfo()
            // Unlike getProfile, the raw resource, a Failure included, is wrapped without checking
            // its outcome.
            profileLiveData.value = MoreResource.BasicProfileInfo(resource)
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            val resource = repository.getProfile()
            when (resource) {
                is ApiResource.Failure -> profileLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> profileLiveData.value = MoreResource.Profile(resource.data.Data)
            }

        }
    }

    /** Deletes the account; loginLiveData then holds checkLogin(false), or API_CALL_FAILED. */
    fun deleteAccount() {
        viewModelScope.launch {
            val resource = repository.deleteAccount()
            loginLiveData.value = if (resource is ApiResource.Success && resource.data.success) MoreResource.checkLogin(false)
            else CommonResource.API_CALL_FAILED
        }
    }

    fun updateProfile(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        image: Bitmap?
    ) {
        viewModelScope.launch {
            val resource = repository.updateProfile(firstName, lastName, email, phoneNumber, image)
            when (resource) {
                is ApiResource.Failure -> updateProfileLiveData.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> {
                    // A Success whose Success flag is false is reported the same way as a Failure,
                    // so observers cannot tell a rejected update from a failed call.
                    if(resource.data.Success)
                        updateProfileLiveData.value = MoreResource.Profile(resource.data.Data)
                    else
                        updateProfileLiveData.value = CommonResource.API_CALL_FAILED
                }
            }

        }
    }
}
