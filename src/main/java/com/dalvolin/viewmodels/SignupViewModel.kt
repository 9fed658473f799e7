/*
 * Signup and reset share one path: a repository call in viewModelScope whose ApiResource goes
 * through post, so an observer of signupLiveData cannot tell which action produced a result.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.AuthenticateResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.AuthenticateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Signup and password reset; both report signupSuccess or signupFailed through signupLiveData.
 */
@HiltViewModel
class SignupViewModel @Inject constructor(private val repository: AuthenticateRepository) : ViewModel() {

    /**
     * Assigned on the main thread inside viewModelScope, so when two calls overlap, whichever
     * response arrives last is the value left here.
     */
    val signupLiveData: MutableLiveData<AuthenticateResource> = MutableLiveData()

    fun signup(phoneNumber: String, password: String, confirmPassword: String) {
        viewModelScope.launch {
            post(repository.signup(phoneNumber, password, confirmPassword))
        }
    }

    fun resetPassword(phoneNumber: String, password: String, confirmPassword: String) {
        viewModelScope.launch {
            post(repository.resetPassword(phoneNumber, password, confirmPassword))
        }
    }

    /**
     * A Success with success false reports the server's own message, while a Failure reports a
     * fixed English text, so the server's error text never reaches the user in that case.
     */
    private fun post(result: ApiResource<com.dalvolin.service.network.response.common.BasicResponse>) {
        signupLiveData.value = when (result) {
            is ApiResource.Success ->
                if (result.data.success) AuthenticateResource.signupSuccess
                else AuthenticateResource.signupFailed(result.data.message)
            is ApiResource.Failure -> AuthenticateResource.signupFailed("Signup failed! Try again")
        }
    }
}
